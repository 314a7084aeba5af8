package com.jallalor.jizhang.mymoney;

import android.content.Context;

import com.jallalor.jizhang.mymoney.ui.ac.LoginNewActivity;

/**
 * Handles the result of a request made for RecordEditPanel. Every outcome first hides the panel's
 * content layout, then reports to the user.
 */
public class LoginRedirectHandler implements ResultCallback4 {

    public final RecordEditPanel owner;

    public LoginRedirectHandler(RecordEditPanel owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess() {
        SystemUtils.makeGone(owner.contentLayout);
        CommonUtils.showToast(owner.context, owner.saveText);
    }

    @Override
    public void onSuccessWithData(Object data, Object... code) {
        SystemUtils.makeGone(owner.contentLayout);
        CommonUtils.showToast(owner.context, owner.incomeEditText);
        // Success with data also leaves for LoginNewActivity, after the toast is queued.
        CommonUtils.startActivityAndFinish(owner.activity, LoginNewActivity.class, true);
    }

    @Override
    public void onMessage(String... message) {
        SystemUtils.makeGone(owner.contentLayout);
        CommonUtils.showToast(owner.context, UiHelper.joinArgs(owner.expenseEditText, owner.addAmountTitle, message));
    }

    @Override
    public void onException(Exception e) {
        // No toast on an exception. The panel's title and text go to AppUtils.joinStrings with the
        // context.
        SystemUtils.makeGone(owner.contentLayout);
        Context context = owner.context;
        AppUtils.joinStrings(new StringBuilder().append(owner.editAmountTitle), owner.expenseEditText,
                context);
    }
}
