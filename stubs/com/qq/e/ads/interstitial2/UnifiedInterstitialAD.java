/*
 * Stand-in for the GDT (qq.e) ad SDK's interstitial ad (com.qq.e.ads.interstitial2.UnifiedInterstitialAD): a load
 * answers "no ad" through the listener's onNoAD, on the main thread; nothing is ever valid to show. No network.
 */
package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.ads.NoAd;
import com.qq.e.ads.cfg.VideoOption;

public class UnifiedInterstitialAD {
    private final UnifiedInterstitialADListener listener;
    private VideoOption videoOption;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.listener = listener;
    }

    public void setVideoOption(VideoOption option) {
        videoOption = option;
    }

    public void loadAD() {
        if (listener != null) {
            NoAd.post(listener::onNoAD);
        }
    }

    public void loadFullScreenAD() {
        loadAD();
    }

    public boolean isValid() {
        return false;
    }

    public void show() {
    }

    public void showFullScreenAD(Activity activity) {
    }

    public void close() {
    }

    public void destroy() {
    }
}
