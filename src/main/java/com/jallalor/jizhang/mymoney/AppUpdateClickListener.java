/*
 * Click handler tied to one AppUpdateActivity; every click passes that activity to the static
 * AppUpdateActivity.closeUpdate.
 */
package com.jallalor.jizhang.mymoney;

import android.view.View;

import com.jallalor.jizhang.mymoney.ui.ac.AppUpdateActivity;

public class AppUpdateClickListener implements View.OnClickListener {

    public final AppUpdateActivity owner;

    public AppUpdateClickListener(AppUpdateActivity activity) {
        owner = activity;
    }

    @Override
    public void onClick(View v) {
        AppUpdateActivity.closeUpdate(owner);
    }
}
