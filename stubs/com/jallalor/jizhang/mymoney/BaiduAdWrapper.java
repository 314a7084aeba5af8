/*
 * Stand-in for the baidu mobads SDK's express interstitial ad product, as the app's copy of that ad
 * (InterstitialAdController) names it: load answers "no ad" (code 404) through the listener's onNoAd, on the
 * main thread; no bridge is made, so nothing is ever ready to show. No network.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mobads.sdk.internal.cs;

public class BaiduAdWrapper {
    public static final int NO_AD = 404;

    public AdLoadListener listener;
    public AdBridge bridge;
    public String customData;
    public Object requestParams;
    public boolean loadStarted;
    public Object renderOptions;
    public Object extraParams;
    public boolean ready;

    public BaiduAdWrapper(Context context, cs container, String placementId) {
    }

    public void load() {
        final AdLoadListener target = listener;
        if (target == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                target.onNoAd(NO_AD, "no ad");
            }
        });
    }
}
