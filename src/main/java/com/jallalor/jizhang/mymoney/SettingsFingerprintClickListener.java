package com.jallalor.jizhang.mymoney;

import android.content.Intent;
import android.view.View;

import com.jallalor.jizhang.mymoney.ui.ac.DataProtectionActivity;

/**
 * Lock switch of the settings screen: like the other rows, a toast when logged out; logged in, it
 * opens the lock settings (DataProtectionActivity).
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
        } else {
            host.activity.startActivity(new Intent(host.activity, DataProtectionActivity.class));
        }
    }
}
