/*
 * Click listener that opens DataProtForgetActivity from the presenter's activity with EXTRA_MODE
 * set to 1, using request code 33, so the result returns to that activity's onActivityResult under
 * 33.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Intent;
import android.view.View;

import com.jallalor.jizhang.mymoney.ui.ac.DataProtForgetActivity;

public class ForgetPasswordClickListener implements View.OnClickListener {

    public final PinLockPresenter owner;

    public ForgetPasswordClickListener(PinLockPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.activity, DataProtForgetActivity.class);
        intent.putExtra(Constants.EXTRA_MODE, 1);
        owner.activity.startActivityForResult(intent, 33);
    }
}
