package com.jallalor.jizhang.mymoney;

/**
 * The ad source ids of the current load: the picked one and its fallback (set by AdLoader2).
 */
public final class AdSession {
    public static String currentSourceId = "";
    public static String fallbackSourceId = "";

    private AdSession() {
    }
}
