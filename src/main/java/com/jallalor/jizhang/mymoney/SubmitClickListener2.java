/*
 * Click listener for SignInPresenter2's dialog. It always dismisses owner.dialog first, then, if a
 * permissionHelper is present, runs a permission check. A denial changes nothing.
 */
package com.jallalor.jizhang.mymoney;

import android.view.View;

// 点击后关闭对话框，回调成功时重置计数并重新加载。
public class SubmitClickListener2 implements View.OnClickListener {

    public final SignInPresenter2 owner;

    public SubmitClickListener2(SignInPresenter2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // 先关闭对话框。
        UiHelper.dismissDialog(owner.dialog);
        // Without permissionHelper only the dialog is dismissed.
        if(owner.permissionHelper != null){
            owner.permissionHelper.checkPermissions(new ActionCallback3() {
                @Override
                public void onGranted() {
                    // The count is zeroed before initAdLoader runs, so the loader always starts
                    // from 0 after a grant.
                    owner.adRetryCount = 0;
                    SignInPresenter2.initAdLoader(owner);
                }

                @Override
                public void onDenied() {
                    // 不做处理。
                }
            });
        }
    }

}
