package com.jallalor.jizhang.mymoney;

import android.view.View;

/**
 * View helper of the GDT splash source: the container is made fully opaque before the ad goes in.
 */
public final class AdHelper {
    public static void setWindowAlpha(View container) {
        if (container != null) {
            container.setAlpha(1.0f);
        }
    }

    private AdHelper() {
    }
}
