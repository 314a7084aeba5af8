/*
 * Shows the invitation-code entry screen through a ReminderEditDialog presenter. onCreate binds
 * the views into the presenter's fields, shows the hint, hides the footer and requests the
 * keyboard for the input. It then attaches listeners that each call back into the presenter. A
 * back press returns an unbound result, and onDestroy releases the debouncer handler and dismisses
 * the presenter's dialog.
 */
package com.jallalor.jizhang.mymoney.ui.ac;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jallalor.jizhang.mymoney.CollectionUtil;
import com.jallalor.jizhang.mymoney.InvitationConfirmClickListener;
import com.jallalor.jizhang.mymoney.Constants;
import com.jallalor.jizhang.mymoney.EditorActionListener;
import com.jallalor.jizhang.mymoney.HandlerUtils;
import com.jallalor.jizhang.mymoney.InputClickListener;
import com.jallalor.jizhang.mymoney.ChangeListener;
import com.jallalor.jizhang.mymoney.R;
import com.jallalor.jizhang.mymoney.ReminderEditDialog;
import com.jallalor.jizhang.mymoney.UiHelper;
import com.jallalor.jizhang.mymoney.SystemUtils;

public class BindInvitationActivity extends BaseActivity {
    public ReminderEditDialog presenter;

    @Override
    public void onBackPressed() {
        // Back always reports EXTRA_BOUND false with a null EXTRA_RESULT, under RESULT_OK (-1).
        // The caller therefore gets a success code that carries no binding and no value.
        Intent intent = new Intent();
        intent.putExtra(Constants.EXTRA_BOUND, false);
        intent.putExtra(Constants.EXTRA_RESULT, (String) null);
        presenter.activity.setResult(-1, intent);
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentLayout = inflater.inflate(R.layout.aa, null);
        setContentView(contentLayout);
        setTitleBackground(R.color.ku);
        setTitleResource(R.string.l4);

        // presenter is assigned right after construction and never reassigned. onBackPressed and
        // onDestroy rely on this, since they dereference it without a null check.
        ReminderEditDialog dialog = new ReminderEditDialog(this);
        presenter = dialog;
        dialog.contentLayout = (ConstraintLayout) contentLayout.findViewById(R.id.g7);
        dialog.inputView = (EditText) contentLayout.findViewById(R.id.my);
        dialog.hintView = (TextView) contentLayout.findViewById(R.id.vn);
        dialog.confirmButton = (Button) contentLayout.findViewById(R.id.vm);
        dialog.footerLayout = (ConstraintLayout) contentLayout.findViewById(R.id.vr);
        dialog.titleView = (TextView) contentLayout.findViewById(R.id.vs);
        // The hint text comes from the presenter's inputHint, and the footer starts hidden.
        SystemUtils.makeVisible(dialog.hintView);
        dialog.hintView.setText(dialog.inputHint);
        SystemUtils.makeGone(dialog.footerLayout);
        CollectionUtil.showKeyboardForFocusView(dialog.inputView);
        dialog.contentLayout.setOnClickListener(new ChangeListener(dialog));
        dialog.inputView.setOnClickListener(new InputClickListener(dialog));
        dialog.inputView.setOnEditorActionListener(new EditorActionListener(dialog));
        dialog.confirmButton.setOnClickListener(new InvitationConfirmClickListener(dialog));
    }

    @Override
    public void onDestroy() {
        // The debouncer handler is released before the dialog is dismissed, ahead of the base
        // teardown.
        HandlerUtils.release(presenter.debouncer.handler);
        UiHelper.dismissDialog(presenter.presenter);
        super.onDestroy();
    }
}
