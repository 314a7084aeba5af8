package com.jallalor.jizhang.mymoney;

import android.view.View;

/**
 * Confirm of the main screen's permission intro (PermissionHelper.checkPermissions): the intro
 * counts as shown, and the missing permissions are asked for.
 */
public class PermissionConfirmListener implements View.OnClickListener {
    public final PermissionHelper host;

    public PermissionConfirmListener(PermissionHelper host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        UiHelper.dismissDialog(host.dialog);
        host.settings.putBoolean2(Constants.KEY_PERMISSION_INTRO_SHOWN, true);
        host.requestMissingPermissions(PermissionFlow.permissions);
    }
}
