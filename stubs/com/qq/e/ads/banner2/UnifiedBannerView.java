/*
 * Stand-in for the GDT (qq.e) ad SDK's banner view (com.qq.e.ads.banner2.UnifiedBannerView): an empty view whose
 * loadAD answers "no ad" through the listener's onNoAD, on the main thread. No network.
 */
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.widget.FrameLayout;

import com.qq.e.ads.NoAd;

public class UnifiedBannerView extends FrameLayout {
    private final UnifiedBannerADListener listener;
    private int refreshSeconds;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.listener = listener;
    }

    public void setRefresh(int seconds) {
        refreshSeconds = seconds;
    }

    public void loadAD() {
        if (listener != null) {
            NoAd.post(listener::onNoAD);
        }
    }

    public void destroy() {
    }
}
