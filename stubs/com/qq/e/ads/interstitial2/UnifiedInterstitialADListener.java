/*
 * Stand-in for the GDT (qq.e) ad SDK's interstitial listener
 * (com.qq.e.ads.interstitial2.UnifiedInterstitialADListener), as the app implements it.
 */
package com.qq.e.ads.interstitial2;

import com.qq.e.comm.util.AdError;

public interface UnifiedInterstitialADListener {
    void onADReceive();

    void onVideoCached();

    void onNoAD(AdError error);

    void onADOpened();

    void onADExposure();

    void onADClicked();

    void onADLeftApplication();

    void onADClosed();

    void onRenderSuccess();

    void onRenderFail();
}
