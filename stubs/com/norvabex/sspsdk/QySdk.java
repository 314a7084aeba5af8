/*
 * Stand-in for the QY ssp SDK's entry point (com.norvabex.sspsdk.QySdk), not in the tree: init keeps the config;
 * the ad client hands out an IQYNative that answers every load with "no ad". The SDK's own internals in the tree
 * are not reached from here. No network.
 */
package com.norvabex.sspsdk;

import android.content.Context;

public final class QySdk {
    private static final AdClient CLIENT = new AdClient();
    private static QySdkConfig config;

    public static final class AdClient {
        public IQYNative createAdNative(Context context) {
            return new NoAdNative();
        }
    }

    private QySdk() {
    }

    public static void init(Context context, QySdkConfig sdkConfig) {
        config = sdkConfig;
    }

    public static AdClient getAdClient() {
        return CLIENT;
    }
}
