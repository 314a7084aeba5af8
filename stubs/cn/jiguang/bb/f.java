/*
 * Stand-in for the JPush core SDK's obfuscated log class cn.jiguang.bb.f (SDK not served), with the
 * three members the app calls: c, i and l write to android.util.Log at debug, info and error.
 */
package cn.jiguang.bb;

import android.util.Log;

public class f {
    public static void c(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void l(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
