package com.jallalor.jizhang.mymoney;

import android.view.View;

/**
 * The add button between the tabs: after the permission check, the bill keeping screen opens for
 * the home list (PermissionCallback), which reloads its month on return.
 */
public class HomeClickListener implements View.OnClickListener {
    public final ActivityHolder holder;

    public HomeClickListener(ActivityHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (holder.homeFragment == null || holder.homeFragment.presenter == null) {
            return;
        }
        holder.permissionHelper.checkPermissions(new PermissionCallback(holder.homeFragment.presenter));
    }
}
