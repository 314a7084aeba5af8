package com.jallalor.jizhang.mymoney;

import android.content.Context;

/**
 * Set up once the start's runtime permissions are all granted (StartActivity). The code shows no
 * more of it than init(Context); it keeps the application context.
 */
public class Analytics {
    public Context appContext;

    public void init(Context context) {
        this.appContext = context.getApplicationContext();
    }

    public static class Holder {
        public static final Analytics INSTANCE = new Analytics();
    }
}
