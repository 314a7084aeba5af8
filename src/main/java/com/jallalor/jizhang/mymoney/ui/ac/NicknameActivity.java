/*
 * Shows the current nickname in an editable field and wires the controls that change it. The
 * NicknamePresenter is only created when the launching Intent is non-null. It takes the
 * KEY_NICKNAME extra, which may be null, and without a presenter no view is bound and no listener
 * attached. The field takes plain text of at most 12 characters, starts with the cursor after the
 * existing name and opens with the keyboard hidden. Back passes false to presenter.returnResult
 * and hides the keyboard, and destroy clears the handler of the presenter's timer.
 */
package com.jallalor.jizhang.mymoney.ui.ac;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jallalor.jizhang.mymoney.JsonArrayUtil;
import com.jallalor.jizhang.mymoney.CollectionUtil;
import com.jallalor.jizhang.mymoney.Constants;
import com.jallalor.jizhang.mymoney.EditorActionListener;
import com.jallalor.jizhang.mymoney.FocusEditClickListener;
import com.jallalor.jizhang.mymoney.ClearTextClickListener8;
import com.jallalor.jizhang.mymoney.NicknamePresenter;
import com.jallalor.jizhang.mymoney.SubmitClickListener4;
import com.jallalor.jizhang.mymoney.NicknameTextWatcher;
import com.jallalor.jizhang.mymoney.R;
import com.jallalor.jizhang.mymoney.RootClickListener;
import com.jallalor.jizhang.mymoney.SystemUtils;

/**
 * 昵称页面，专门用于处理用户昵称的展示以及修改
 */
public class NicknameActivity extends BaseActivity {

    public NicknamePresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView = inflater.inflate(R.layout.as, null);
        setContentView(rootView);

        setTitleBackground(R.color.ku);
        setTitleResource(R.string.n4);

        Intent intent = getIntent();
        if (intent != null) {
            String nickname = intent.getStringExtra(Constants.KEY_NICKNAME);
            presenter = new NicknamePresenter(this, nickname);
        }
        // Every step below needs the presenter, so a launch without an Intent leaves the bare
        // layout with only the title bar set.
        if (presenter != null) {
            presenter.rootLayout = (ConstraintLayout) rootView.findViewById(R.id.g7);
            presenter.nicknameInput = (EditText) rootView.findViewById(R.id.my);
            presenter.titleView = (TextView) rootView.findViewById(R.id.vn);
            presenter.saveButton = (Button) rootView.findViewById(R.id.vm);
            presenter.avatarView = (ImageView) rootView.findViewById(R.id.vo);
            presenter.nicknameInput.setInputType(InputType.TYPE_CLASS_TEXT);
            // 昵称最长 12 个字符
            presenter.nicknameInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
            presenter.nicknameInput.setText(presenter.nickname);
            if (!TextUtils.isEmpty(presenter.nickname)) {
                // Puts the cursor after the last character; for example, a five-character name
                // gives selection 5. A null or empty name skips this, since length() would fail on
                // null.
                presenter.nicknameInput.setSelection(presenter.nickname.length());
            }
            // The header shows a fixed string resource and is made visible here. The save button
            // and the avatar ImageView get their own listeners below.
            presenter.titleView.setText(R.string.ou);
            SystemUtils.makeVisible(presenter.titleView);
            CollectionUtil.hideKeyboard(presenter.nicknameInput);
            presenter.rootLayout.setOnClickListener(new RootClickListener(presenter));
            presenter.nicknameInput.setOnClickListener(new FocusEditClickListener(presenter));
            presenter.nicknameInput.addTextChangedListener(new NicknameTextWatcher(presenter));
            presenter.nicknameInput.setOnEditorActionListener(new EditorActionListener(presenter));
            presenter.saveButton.setOnClickListener(new SubmitClickListener4(presenter));
            presenter.avatarView.setOnClickListener(new ClearTextClickListener8(presenter));
        }
    }

    @Override
    public void onBackPressed() {
        if (presenter != null) {
            // Runs before super.onBackPressed, which finishes the activity, so whatever
            // returnResult(false) sets is in place first.
            presenter.returnResult(false);
            CollectionUtil.hideKeyboard(presenter.nicknameInput);
        }
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            // Clears the handler of the presenter's timer. The null check covers a launch where no
            // presenter was made.
            JsonArrayUtil.clearHandler(presenter.timer.handler);
        }
        super.onDestroy();
    }
}
