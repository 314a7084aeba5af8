/*
 * Handles a login tap: it closes the presenter's dialog, then opens the login screen with type
 * extra 5 and waits for a result under request code 35.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Intent;
import android.view.View;

import com.jallalor.jizhang.mymoney.ui.ac.LoginNewActivity;

public class LoginClickListener2 implements View.OnClickListener {

    public final RewardAdController mePresenter;

    public LoginClickListener2(RewardAdController mePresenter) {
        this.mePresenter = mePresenter;
    }

    @Override
    public void onClick(View view) {
        UiHelper.dismissDialog(mePresenter.dialog);

        // This assignment compiles only because `RewardAdController` is an `ActivityHolder2`,
        // which supplies the launching activity.
        ActivityHolder2 holder = mePresenter;

        Intent intent = new Intent(holder.activity, LoginNewActivity.class);
        intent.putExtra(Constants.EXTRA_TYPE, 5);
        holder.activity.startActivityForResult(intent, 35);
    }
}
