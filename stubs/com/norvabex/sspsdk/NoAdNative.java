/*
 * Part of the QY ssp SDK stand-in (not a class of the SDK): the IQYNative that QySdk hands out. Every load answers
 * "no ad" through the listener's onError, on the main thread. No network.
 */
package com.norvabex.sspsdk;

import android.os.Handler;
import android.os.Looper;

final class NoAdNative implements IQYNative {
    static final int NO_AD = 404;

    private static void noAd(final ErrorListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(NO_AD);
            }
        });
    }

    @Override
    public void loadNativeAd(QyAdSlot slot, QYNativeAdListener listener) {
        noAd(listener);
    }

    @Override
    public void loadBannerAd(QyAdSlot slot, BannerAdListener listener) {
        noAd(listener);
    }

    @Override
    public void loadRollAd(QyAdSlot slot, RollAdListener listener) {
        noAd(listener);
    }

    @Override
    public void loadRewardVideoAd(QyAdSlot slot, RewardVideoAdListener listener) {
        noAd(listener);
    }

    @Override
    public void loadSplashAd(QyAdSlot slot, SplashAdListener listener) {
        noAd(listener);
    }
}
