/*
 * Stand-in for the baidu mobads SDK internal logger the app's copy of the SDK init calls as SdkLogger
 * (FileUtils.initAdSdks): init keeps the debug flag; log and error write an error to the Android log
 * (TrueViewRewardAd; InterstitialAdController through getInstance).
 */
package com.jallalor.jizhang.mymoney;

import android.util.Log;

public class SdkLogger {
    private static final SdkLogger INSTANCE = new SdkLogger();

    public static boolean debug;

    public static SdkLogger getInstance() {
        return INSTANCE;
    }

    public void error(String tag, String message) {
        Log.e(tag, message);
    }

    public static void init(boolean debugFlag) {
        debug = debugFlag;
    }

    public static void log(String tag, String message, Exception e) {
        Log.e(tag, message, e);
    }
}
