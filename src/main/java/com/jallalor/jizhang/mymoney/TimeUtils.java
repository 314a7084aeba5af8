/*
 * Measures elapsed time with SystemClock.elapsedRealtimeNanos and converts nanosecond spans to
 * milliseconds.
 */
package com.jallalor.jizhang.mymoney;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.SystemClock;

public final class TimeUtils {
    /**
     * Equal to 1e-6, so a span of 2,500,000 ns converts to 2.5 ms.
     */
    public static final double NANOS_TO_MILLIS = 1d / Math.pow(10, 6);

    /**
     * The clock call needs API 17, the level that JELLY_BEAN_MR1 names.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static long elapsedNanos() {
        return SystemClock.elapsedRealtimeNanos();
    }

    /** Returns the number of milliseconds since the given time in nanos. */
    public static double elapsedMillisSince(long startTimeNanos) {
        return (TimeUtils.elapsedNanos() - startTimeNanos) * NANOS_TO_MILLIS;
    }
}
