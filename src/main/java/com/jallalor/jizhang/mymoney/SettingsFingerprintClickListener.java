package com.jallalor.jizhang.mymoney;

import android.view.View;

/**
 * Lock switch of the settings screen: like the other rows, a toast when logged out. Its screen
 * (DataProtectionActivity) does not compile yet, so a logged-in click does nothing for now.
 */
public class SettingsFingerprintClickListener implements View.OnClickListener {
    public final SettingsPresenter host;

    public SettingsFingerprintClickListener(SettingsPresenter host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        if (!host.isEditing) {
            CollectionUtil.showToast(host.appContext, host.titleTheme);
        }
    }
}
