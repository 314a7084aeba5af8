package com.jallalor.jizhang.mymoney;

/**
 * Tracking endpoints of the ad SDK. AdInfo falls back to its built-in endpoints while these are
 * blank and stores them here. Tracking is not restricted.
 */
public final class CupidConfig {
    public static String trackUrl;
    public static String adxTrackUrl;

    public static boolean isTrackingRestricted() {
        return false;
    }
}
