/*
 * Sends the register page on to the login page, starting from the fragment's activity.
 */
package com.jallalor.jizhang.mymoney;

import android.view.View;

import com.jallalor.jizhang.mymoney.ui.ac.LoginNewActivity;

/**
 * The register page's link to the login page.
 */
public class LoginLinkClickListener implements View.OnClickListener {
    public final VerifyCodeFragment owner;

    public LoginLinkClickListener(VerifyCodeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Passes true as the flag, where the mine tab's entries pass false.
        CollectionUtil.startActivityAndFinish(owner.activity, LoginNewActivity.class, true);
    }
}
