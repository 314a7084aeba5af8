package com.jallalor.jizhang.mymoney;

import android.content.Context;

/**
 * The start's login check: reports through onSuccess whether a user is logged in (Boolean), from
 * the session store.
 */
public class LoginChecker {
    public Context appContext;

    public LoginChecker(Context context) {
        this.appContext = context.getApplicationContext();
    }

    public void checkLogin(ResultCallback4 callback) {
        callback.onSuccess(ErrorHandler.isLoggedIn(PreferenceStore.getInstance(appContext)));
    }
}
