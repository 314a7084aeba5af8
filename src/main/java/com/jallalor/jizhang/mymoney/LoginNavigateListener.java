/*
 * On click, opens LoginNewActivity from the owning RecordEditPanel's activity through
 * CollectionUtil.startActivityAndFinish, passing true.
 */
package com.jallalor.jizhang.mymoney;

import android.view.View;

import com.jallalor.jizhang.mymoney.ui.ac.LoginNewActivity;

public class LoginNavigateListener implements View.OnClickListener {
    public final RecordEditPanel owner;

    public LoginNavigateListener(RecordEditPanel owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // To Login
        CollectionUtil.startActivityAndFinish(owner.activity, LoginNewActivity.class, true);
    }
}
