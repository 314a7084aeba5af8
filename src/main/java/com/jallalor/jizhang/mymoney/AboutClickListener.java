/*
 * Opens the about screen on each click by passing the settings presenter's activity and
 * AboutActivity to CollectionUtil.startActivityAndFinish with the flag false.
 */
package com.jallalor.jizhang.mymoney;

import android.view.View;

import com.jallalor.jizhang.mymoney.ui.ac.AboutActivity;

public class AboutClickListener implements View.OnClickListener {

    public final SettingsPresenter owner;

    public AboutClickListener(SettingsPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        CollectionUtil.startActivityAndFinish(owner.activity, AboutActivity.class, false);
    }
}
