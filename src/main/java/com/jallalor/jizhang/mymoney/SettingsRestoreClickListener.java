package com.jallalor.jizhang.mymoney;

import android.view.View;

/**
 * Password row of the settings screen: like the other rows, a toast when logged out. Its screen
 * (ModifyPassActivity) does not compile yet, so a logged-in click does nothing for now.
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
        }
    }
}
