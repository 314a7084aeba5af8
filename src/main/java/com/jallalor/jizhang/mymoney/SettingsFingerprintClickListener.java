package com.jallalor.jizhang.mymoney;

import android.view.View;

import com.jallalor.jizhang.mymoney.ui.ac.DataProtectionActivity;

/** Lock switch of the settings screen: like the other rows, a toast when logged out, else opens DataProtectionActivity. */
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
            CollectionUtil.startActivityAndFinish(host.activity, DataProtectionActivity.class, false);
        }
    }
}
