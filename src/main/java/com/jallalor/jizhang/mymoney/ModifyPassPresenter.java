/*
 * Gathers the change-password screen's state in one place. The constructor loads every hint and
 * result text from resources and creates the data source, and the click listeners and text
 * watchers read these public fields. The submit listener casts dataSource to AccountManager, so it
 * must stay that type.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Context;
import android.content.res.Resources;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jallalor.jizhang.mymoney.ui.ac.ModifyPassActivity;

/**
 * Holds the change-password screen's views, texts and data source. Texts follow the account
 * screens: what + y1 on success, joinArgs(what + ht, hg, message) on failure.
 */
public class ModifyPassPresenter {
    public ModifyPassActivity activity;
    public Context context;
    public MessageDataSource dataSource;

    /**
     * Hints shown by the submit check, one for each failed rule; the invalid hint is shared by the
     * old and the new password.
     */
    public String emptyOldPasswordHint;
    public String emptyNewPasswordHint;
    public String emptyConfirmPasswordHint;
    public String invalidPasswordHint;
    public String mismatchHint;
    public String successText;
    public String failText;
    public String separator;
    public String errorText;
    public String offlineText;

    public EditText oldPassInput;
    public CheckBox oldPassToggle;
    public CheckBox oldPassClear;
    public EditText newPassInput;
    public CheckBox newPassToggle;
    public CheckBox newPassClear;
    public EditText confirmPassInput;
    public CheckBox confirmPassToggle;
    public CheckBox confirmPassClear;
    public Button submitButton;
    public ConstraintLayout loadingLayout;
    public TextView loadingText;

    public ModifyPassPresenter(ModifyPassActivity activity) {
        this.activity = activity;
        this.context = activity.getApplicationContext();
        Resources res = context.getResources();
        emptyOldPasswordHint = res.getString(R.string.modify_pass_old_empty);
        emptyNewPasswordHint = res.getString(R.string.modify_pass_new_empty);
        emptyConfirmPasswordHint = res.getString(R.string.qa);
        invalidPasswordHint = res.getString(R.string.qd);
        mismatchHint = res.getString(R.string.qf);
        // A shared prefix joined onto both the success text and the failure text.
        String what = res.getString(R.string.ds);
        successText = AppUtils.concat(what, res.getString(R.string.y1));
        failText = AppUtils.concat(what, res.getString(R.string.ht));
        separator = res.getString(R.string.hg);
        errorText = res.getString(R.string.hh);
        offlineText = res.getString(R.string.p1);
        // Built on the application context, like the texts; the submit listener depends on this
        // concrete type.
        dataSource = new AccountManager(context);
    }

    /**
     * The toggle box checked hides the password, unchecked shows it; the cursor goes to the end.
     */
    public void togglePassword(CheckBox toggle, EditText input) {
        if (toggle.isChecked()) {
            // 129 is the text class with the password variation, which masks the characters; 145
            // uses the visible-password variation.
            input.setInputType(129);
        } else {
            input.setInputType(145);
        }
        CollectionUtil.moveCursorToEnd(input);
    }
}
