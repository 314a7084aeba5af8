/*
 * Log printer that accepts only one fixed tag and writes to Android Log. ASSERT goes through
 * Log.wtf and other levels through Log.println, any Throwable thrown while logging is swallowed,
 * and the tag prefix is "debug".
 */
package com.jallalor.jizhang.mymoney;

import android.util.Log;

import androidx.annotation.NonNull;

public class AdLogger2 extends Logger2.LogPrinter {

    @Override
    public boolean isLoggable(String str, int logLevel) {
        return (str != null && str.equals("bqt_ad_tag"));
    }

    @Override
    public void log(int logLevel, String tag, String msg, Throwable error) {
        try {
            if (logLevel == Log.ASSERT) {
                Log.wtf(tag, msg);
            } else {
                Log.println(logLevel, tag, msg);
            }
        } catch (Throwable ignore) {
        }
    }

    @NonNull
    @Override
    public String getTagPrefix() {
        return "debug";
    }
}
