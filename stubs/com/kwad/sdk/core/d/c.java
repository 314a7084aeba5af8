/*
 * Stand-in for the kwad ad SDK's internal logger (com.kwad.sdk.core.d.c, name as the app's code writes it): the
 * debug call AppUtils makes, to android.util.Log.
 */
package com.kwad.sdk.core.d;

import android.util.Log;

public final class c {
    private c() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
