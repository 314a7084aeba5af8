/*
 * Writes each message to the Android log at its own level, sends ASSERT through Log.wtf, and
 * reports "local" as its tag prefix.
 */
package com.jallalor.jizhang.mymoney;

import android.util.Log;

import androidx.annotation.NonNull;

/**
 * The printer planted in debug mode: every tag is logged.
 */
public class DebugModeLogger extends Logger2.LogPrinter {

    @Override
    public void log(int logLevel, String tag, String msg, Throwable error) {
        // Errors from the Android log calls are swallowed, so logging never throws into the
        // caller.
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
        return "local";
    }
}
