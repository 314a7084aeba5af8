/*
 * Reports whether the active network is available, using an application context held in a static
 * field. getInstance stores context.getApplicationContext() under a class lock the first time the
 * field is null, then returns the holder singleton.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkChecker {

    public static volatile Context appContext;

    public static class Holder {

        public static final NetworkChecker INSTANCE = new NetworkChecker();
    }

    public static NetworkChecker getInstance(Context context) {
        if (appContext == null) {
            synchronized (NetworkChecker.class) {
                if (appContext == null) {
                    appContext = context.getApplicationContext();
                }
            }
        }
        return Holder.INSTANCE;
    }

    public boolean isNetworkAvailable() {
        // Before getInstance has run there is no context, so the answer is false. A missing active
        // network or any exception also gives false.
        if (appContext == null) {
            return false;
        }
        boolean z = false;
        if (appContext != null) {
            try {
                NetworkInfo activeNetworkInfo = ((ConnectivityManager) appContext.getSystemService("connectivity")).getActiveNetworkInfo();
                if (activeNetworkInfo != null) {
                    z = activeNetworkInfo.isAvailable();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return z;
    }
}
