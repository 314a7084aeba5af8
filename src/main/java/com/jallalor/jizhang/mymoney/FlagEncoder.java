package com.jallalor.jizhang.mymoney;

/**
 * Encodes a device check result for the ad request payload.
 */
public final class FlagEncoder {
    public static int encode(boolean flag) {
        return flag ? 1 : 0;
    }

    private FlagEncoder() {
    }
}
