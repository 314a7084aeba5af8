/*
 * On a click, shows host.titleTheme as a toast while the host's isEditing flag is false. Otherwise
 * it opens PersonalInfoActivity through CollectionUtil.startActivityAndFinish with false as its
 * last argument.
 */
package com.jallalor.jizhang.mymoney;

import android.view.View;

import com.jallalor.jizhang.mymoney.ui.ac.PersonalInfoActivity;

public class ProfileClickListener implements View.OnClickListener {
    public final SettingsPresenter host;

    public ProfileClickListener(SettingsPresenter host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        if (!host.isEditing) {
            CollectionUtil.showToast(host.appContext, host.titleTheme);
        } else {
            CollectionUtil.startActivityAndFinish(host.activity, PersonalInfoActivity.class, false);
        }
    }
}
