/*
 * Stand-in for the OneWay ad SDK's entry point (mobi.oneway.export.Ad.OnewaySdk): configure keeps the app id; the
 * SDK has no init callback. No network.
 */
package mobi.oneway.export.Ad;

import android.content.Context;

public final class OnewaySdk {
    private static String publishId;

    private OnewaySdk() {
    }

    public static void configure(Context context, String id) {
        publishId = id;
    }
}
