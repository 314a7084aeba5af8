/*
 * On click, sets the settings presenter's resultCode to 2 and opens LoginNewActivity with
 * EXTRA_TYPE 37. The activity is started for a result under request code 31, so the presenter's
 * activity receives that result.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Intent;
import android.view.View;

import com.jallalor.jizhang.mymoney.ui.ac.LoginNewActivity;

public class LoginClickListener implements View.OnClickListener {
    public final SettingsPresenter presenter;

    public LoginClickListener(SettingsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        presenter.resultCode = 2;
        Intent intent = new Intent(presenter.activity, LoginNewActivity.class);
        intent.putExtra(Constants.EXTRA_TYPE, 37);
        presenter.activity.startActivityForResult(intent, 31);
    }
}
