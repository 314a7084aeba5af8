/*
 * Stand-in for the GDT (qq.e) ad SDK's banner listener (com.qq.e.ads.banner2.UnifiedBannerADListener), as the app
 * implements it.
 */
package com.qq.e.ads.banner2;

import com.qq.e.comm.util.AdError;

public interface UnifiedBannerADListener {
    void onNoAD(AdError error);

    void onADReceive();

    void onADExposure();

    void onADClosed();

    void onADClicked();

    void onADLeftApplication();
}
