/*
 * Stand-in for the GDT (qq.e) ad SDK's logger (com.qq.e.comm.util.GDTLogger): the error calls the app makes, to
 * android.util.Log.
 */
package com.qq.e.comm.util;

import android.util.Log;

public final class GDTLogger {
    private static final String TAG = "GDTLogger";

    private GDTLogger() {
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String msg, Throwable t) {
        Log.e(TAG, String.valueOf(msg), t);
    }
}
