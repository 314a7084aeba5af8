/*
 * Click handler that sends a tap on the welfare page through three checks. With no stored login it
 * shows the login-required toast. If the presenter's loggedIn flag is false it opens task dialog
 * 1. Otherwise, when a loader exists, it has the loader check permissions and then continue with a
 * SignInNavigator.
 */
package com.jallalor.jizhang.mymoney;

import android.view.View;

public class ActionClickListener implements View.OnClickListener {
    public final WelfareFragmentPresenter page;

    public ActionClickListener(WelfareFragmentPresenter welfareFragmentPresenter) {
        this.page = welfareFragmentPresenter;
    }

    @Override
    public void onClick(View view) {
        WelfareFragmentPresenter welfareFragmentPresenter = this.page;
        PreferenceStore store = PreferenceStore.getInstance(welfareFragmentPresenter.context);
        if (!ErrorHandler.isLoggedIn(store)) {
            CollectionUtil.showToast(welfareFragmentPresenter.context, welfareFragmentPresenter.loginRequiredText);
        } else if (!welfareFragmentPresenter.loggedIn) {
            welfareFragmentPresenter.showTaskDialog(1);
        } else if (welfareFragmentPresenter.loader != null) {
            welfareFragmentPresenter.loader.checkPermissions(new SignInNavigator(welfareFragmentPresenter));
        }
    }
}
