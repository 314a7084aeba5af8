package com.jallalor.jizhang.mymoney;

import android.content.Context;

/**
 * Set up when the permissions the start or a main-screen job asks for are already granted
 * (PermissionFlow, PermissionHelper). The code shows no more of it than install(Context); it keeps
 * the application context.
 */
public class AppInstaller {
    public Context appContext;

    public void install(Context context) {
        this.appContext = context.getApplicationContext();
    }

    public static class Holder {
        public static final AppInstaller INSTANCE = new AppInstaller();
    }
}
