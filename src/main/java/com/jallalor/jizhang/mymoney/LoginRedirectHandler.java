/*
 * Result callback for RecordEditPanel. Every outcome first hides the panel's content layout and
 * then shows a toast. On success it also opens LoginNewActivity and passes true to
 * startActivityAndFinish.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Context;

import com.jallalor.jizhang.mymoney.ui.ac.LoginNewActivity;

public class LoginRedirectHandler implements ResultCallback4 {

    public final RecordEditPanel owner;

    public LoginRedirectHandler(RecordEditPanel owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete() {
        SystemUtils.makeGone(owner.contentLayout);
        CollectionUtil.showToast(owner.appContext, owner.saveText);
    }

    @Override
    public void onSuccess(Object data, Object... code) {
        SystemUtils.makeGone(owner.contentLayout);
        CollectionUtil.showToast(owner.appContext, owner.incomeEditText);
        CollectionUtil.startActivityAndFinish(owner.activity, LoginNewActivity.class, true);
    }

    @Override
    public void onFailure(String... message) {
        SystemUtils.makeGone(owner.contentLayout);
        // The failure messages are joined after two of the panel's texts by UiHelper.joinArgs; a
        // null callback message array is passed through unchanged.
        CollectionUtil.showToast(owner.appContext, UiHelper.joinArgs(owner.expenseEditText, owner.addAmountTitle, message));
    }

    @Override
    public void onError(Exception e) {
        // On an exception the panel is hidden and its title and text are shown as a toast.
        SystemUtils.makeGone(owner.contentLayout);
        Context context = owner.appContext;
        AppUtils.appendAndToast(new StringBuilder().append(owner.editAmountTitle), owner.expenseEditText,
                context);
    }
}
