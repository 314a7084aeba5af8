/*
 * Stand-in for the GDT (qq.e) ad SDK's splash ad (com.qq.e.ads.splash.SplashAD): a fetch answers "no ad" through
 * the listener's onNoAD, on the main thread; there is never anything to show. No network.
 */
package com.qq.e.ads.splash;

import android.content.Context;
import android.view.ViewGroup;

import com.qq.e.ads.NoAd;

public class SplashAD {
    private final SplashADListener listener;

    public SplashAD(Context context, String posId, SplashADListener listener) {
        this.listener = listener;
    }

    public void fetchAdOnly() {
        if (listener != null) {
            NoAd.post(listener::onNoAD);
        }
    }

    public void fetchFullScreenAdOnly() {
        fetchAdOnly();
    }

    public void showAd(ViewGroup container) {
    }

    public void showFullScreenAd(ViewGroup container) {
    }
}
