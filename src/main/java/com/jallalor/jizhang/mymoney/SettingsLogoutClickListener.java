package com.jallalor.jizhang.mymoney;

import android.view.View;

import com.jallalor.jizhang.mymoney.ui.ac.UnregisterActivity;

/** Unregister (注销) row of the settings screen: like the other rows, a toast when logged out, else opens UnregisterActivity. */
public class SettingsLogoutClickListener implements View.OnClickListener {
    public final SettingsPresenter host;

    public SettingsLogoutClickListener(SettingsPresenter host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        if (!host.isEditing) {
            CollectionUtil.showToast(host.appContext, host.titleTheme);
        } else {
            CollectionUtil.startActivityAndFinish(host.activity, UnregisterActivity.class, false);
        }
    }
}
