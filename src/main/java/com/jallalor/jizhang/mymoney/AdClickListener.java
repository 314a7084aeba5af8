/*
 * Handles a click by requiring login, then running a permission check on the owner presenter's
 * PermissionHelper, with a MinePermissionCallback receiving the result.
 */
package com.jallalor.jizhang.mymoney;

import android.view.View;

public class AdClickListener implements View.OnClickListener {
    public final MineFragmentPresenter owner;

    public AdClickListener(MineFragmentPresenter mineFragmentPresenter) {
        this.owner = mineFragmentPresenter;
    }

    @Override
    public void onClick(View view) {
        if (!this.owner.loggedIn) {
            CollectionUtil.showToast(this.owner.context, this.owner.loginHint);
            return;
        }
        // The helper is looked up lazily and cached on the owner, so later clicks reuse it; if the
        // lookup still yields null, the click does nothing.
        if (this.owner.mainController == null) {
            this.owner.mainController = this.owner.findMainController();
        }
        PermissionHelper mainController = this.owner.mainController;
        if (mainController != null) {
            mainController.checkPermissions(new MinePermissionCallback(this.owner));
        }
    }
}
