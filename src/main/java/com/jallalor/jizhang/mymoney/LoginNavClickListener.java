/*
 * Closes the page's dialog and then navigates by its flags. The forget-password flag takes
 * precedence and opens the password reset screen. Otherwise the login screen opens, unless the
 * page is already the login page, in which case the tap only closes the dialog.
 */
package com.jallalor.jizhang.mymoney;

import android.view.View;

import com.jallalor.jizhang.mymoney.ui.ac.ForgetPass1NewActivity;
import com.jallalor.jizhang.mymoney.ui.ac.LoginNewActivity;

public class LoginNavClickListener implements View.OnClickListener {
    public final ActivityRef page;
    public final boolean toForgetPassword;
    public final boolean alreadyOnLogin;

    public LoginNavClickListener(ActivityRef page, boolean toForgetPassword, boolean alreadyOnLogin) {
        this.page = page;
        this.toForgetPassword = toForgetPassword;
        this.alreadyOnLogin = alreadyOnLogin;
    }

    @Override
    public void onClick(View view) {
        UiHelper.dismissDialog(this.page.lifecycle);
        if(this.toForgetPassword) {
            CollectionUtil.startActivityAndFinish(this.page.activity, ForgetPass1NewActivity.class, true);
        } else if(!this.alreadyOnLogin) {
            CollectionUtil.startActivityAndFinish(this.page.activity, LoginNewActivity.class, true);
        }

    }
}
