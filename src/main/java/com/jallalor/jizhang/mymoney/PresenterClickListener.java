/*
 * On click, asks the presenter's permissionHelper to check permissions and calls onSignClicked
 * only when they are granted. Denial does nothing, and a null permissionHelper makes the click do
 * nothing.
 */
package com.jallalor.jizhang.mymoney;

import android.view.View;

public class PresenterClickListener implements View.OnClickListener {
    public final SignInPresenter2 presenter;

    public PresenterClickListener(SignInPresenter2 presenter2) {
        this.presenter = presenter2;
    }

    @Override
    public void onClick(View view) {
        if (this.presenter.permissionHelper != null) {
            this.presenter.permissionHelper.checkPermissions(new ActionCallback3() {

                @Override
                public void onGranted() {
                    PresenterClickListener.this.presenter.onSignClicked();
                }

                @Override
                public void onDenied() {
                }
            });
        }
    }
}
