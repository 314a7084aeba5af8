/*
 * Stand-in for the LB ad SDK's entry point (com.lb.lbsdk.ad.LBSDK), not in the tree: init reports success to the
 * listener it is given, on the main thread. No network.
 */
package com.lb.lbsdk.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lb.lbsdk.ad.i.LbSDKInitListener;

public final class LBSDK {
    private LBSDK() {
    }

    public static void init(Context context, String appId, final LbSDKInitListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onInitSuccess();
            }
        });
    }
}
