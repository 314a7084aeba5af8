/*
 * Handles a tap by checking conditions in order: with no network it shows loginRequiredText and
 * stops, when not logged in it opens task dialog 4, and otherwise it has the presenter's
 * PermissionHelper, if set, check permissions with an InviteFriendsCallback.
 */
package com.jallalor.jizhang.mymoney;

import android.view.View;

public class ClickHandler3 implements View.OnClickListener {

    public final WelfareFragmentPresenter controller;

    public ClickHandler3(WelfareFragmentPresenter controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        WelfareFragmentPresenter fragment = this.controller;
        if (!CollectionUtil.isNetworkAvailable(fragment.context)) {
            CollectionUtil.showToast(fragment.context, fragment.loginRequiredText);
            return;
        }
        if (!fragment.loggedIn) {
            fragment.showTaskDialog(4);
            return;
        }
        PermissionHelper loader = fragment.loader;
        if (loader != null) {
            loader.checkPermissions(new InviteFriendsCallback(fragment));
        }
    }
}
