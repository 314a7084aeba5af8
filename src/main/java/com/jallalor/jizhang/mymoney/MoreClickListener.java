package com.jallalor.jizhang.mymoney;

import android.view.View;

/**
 * The "more" of the month totals: the year's bills, after the permission check; logged out only
 * the login hint shows.
 */
public class MoreClickListener implements View.OnClickListener {
    public final MineFragmentPresenter owner;

    public MoreClickListener(MineFragmentPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (!owner.loggedIn) {
            CollectionUtil.showToast(owner.context, owner.loginHint);
            return;
        }
        if (owner.mainController == null) {
            owner.mainController = owner.findMainController();
        }
        if (owner.mainController != null) {
            owner.mainController.checkPermissions(new BillJumpHandler(owner));
        }
    }
}
