/*
 * Stand-in for the baidu mobads SDK internal logger the app's copy of the SDK init calls as SdkLogger
 * (FileUtils.initAdSdks): init keeps the debug flag; log writes an error to the Android log
 * (TrueViewRewardAd).
 */
package com.jallalor.jizhang.mymoney;

import android.util.Log;

public class SdkLogger {
    public static boolean debug;

    public static void init(boolean debugFlag) {
        debug = debugFlag;
    }

    public static void log(String tag, String message, Exception e) {
        Log.e(tag, message, e);
    }
}
