/*
 * Click listener that first dismisses the owner's dialog, then starts LoginNewActivity from the
 * owner's activity through startActivityAndFinish with true.
 */
package com.jallalor.jizhang.mymoney;

import android.view.View;

import com.jallalor.jizhang.mymoney.ui.ac.LoginNewActivity;

public class LoginButtonListener implements View.OnClickListener {

    public final BroadcastHelper owner;

    public LoginButtonListener(BroadcastHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        UiHelper.dismissDialog(owner.dialogHelper);
        CollectionUtil.startActivityAndFinish(owner.activity, LoginNewActivity.class, true);
    }
}
