package com.jallalor.jizhang.mymoney;

import android.view.ViewGroup;

/**
 * View helpers of the ad sources.
 */
public final class AdViewUtils {
    /**
     * Empties the ad container before an ad view goes in.
     */
    public static void clearContainer(ViewGroup container) {
        if (container != null) {
            container.removeAllViews();
        }
    }

    private AdViewUtils() {
    }
}
