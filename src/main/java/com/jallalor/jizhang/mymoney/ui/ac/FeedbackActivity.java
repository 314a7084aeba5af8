/*
 * Feedback form. The FeedbackPresenter receives the contact and content fields, a count text and a
 * submit button, then handles clicks on both fields, text changes in the content and the submit
 * click. onDestroy clears the finisher's handler before super, and the presenter is never null
 * here.
 */
package com.jallalor.jizhang.mymoney.ui.ac;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jallalor.jizhang.mymoney.JsonArrayUtil;
import com.jallalor.jizhang.mymoney.CharCountTextWatcher;
import com.jallalor.jizhang.mymoney.CollectionUtil;
import com.jallalor.jizhang.mymoney.ContactInputClickListener;
import com.jallalor.jizhang.mymoney.FeedbackPresenter;
import com.jallalor.jizhang.mymoney.FeedbackSubmitClickListener;
import com.jallalor.jizhang.mymoney.R;
import com.jallalor.jizhang.mymoney.ResetFormClickListener;

public class FeedbackActivity extends BaseActivity {

    public FeedbackPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.ah, null);
        setContentView(v);

        setTitleBackground(R.color.ku);
        setTitleResource(R.string.hu);

        presenter = new FeedbackPresenter(this);
        presenter.contactEdit = (EditText) v.findViewById(R.id.o3);
        presenter.contentEdit = (EditText) v.findViewById(R.id.nz);
        presenter.countText = (TextView) v.findViewById(R.id.o1);
        presenter.submitButton = (Button) v.findViewById(R.id.o2);
        // Both input fields are passed together to CollectionUtil.hideKeyboardForAll.
        CollectionUtil.hideKeyboardForAll(new EditText[]{presenter.contactEdit, presenter.contentEdit});
        presenter.contactEdit.setOnClickListener(new ContactInputClickListener(presenter));
        presenter.contentEdit.setOnClickListener(new ResetFormClickListener(presenter));
        // Each change to the content goes to CharCountTextWatcher, which reports to the presenter.
        presenter.contentEdit.addTextChangedListener(new CharCountTextWatcher(presenter));
        presenter.submitButton.setOnClickListener(new FeedbackSubmitClickListener(presenter));
    }

    @Override
    public void onDestroy() {
        // Removes pending finisher messages so nothing runs after destruction.
        JsonArrayUtil.clearHandler(presenter.finisher.handler);
        super.onDestroy();
    }
}
