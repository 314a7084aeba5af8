package com.jallalor.jizhang.mymoney;

import android.view.View;

import com.jallalor.jizhang.mymoney.ui.ac.ModifyPassActivity;

/**
 * Password row of the settings screen: like the other rows, a toast when logged out; logged in, it
 * opens the change-password screen (ModifyPassActivity) over the settings screen.
 */
public class SettingsRestoreClickListener implements View.OnClickListener {
    public final SettingsPresenter host;

    public SettingsRestoreClickListener(SettingsPresenter host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        if (!host.isEditing) {
            CollectionUtil.showToast(host.appContext, host.titleTheme);
        } else {
            CollectionUtil.startActivityAndFinish(host.activity, ModifyPassActivity.class, false);
        }
    }
}
