/*
 * Stand-in for the baidu mobads SDK internal logger the app's copy of the SDK init calls as SdkLogger
 * (FileUtils.initAdSdks): init keeps the debug flag.
 */
package com.jallalor.jizhang.mymoney;

public class SdkLogger {
    public static boolean debug;

    public static void init(boolean debugFlag) {
        debug = debugFlag;
    }
}
