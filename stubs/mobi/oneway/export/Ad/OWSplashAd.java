/*
 * Stand-in for the OneWay ad SDK's splash ad (mobi.oneway.export.Ad.OWSplashAd): loadSplashAd answers "no ad"
 * through the listener's onAdError, on the main thread. No network.
 */
package mobi.oneway.export.Ad;

import android.app.Activity;
import android.view.ViewGroup;

import mobi.oneway.export.AdListener.OWSplashAdListener;

public class OWSplashAd {
    private final OWSplashAdListener listener;

    public OWSplashAd(Activity activity, String placementId, OWSplashAdListener listener) {
        this.listener = listener;
    }

    public void loadSplashAd() {
        if (listener != null) {
            NoAd.post(listener::onAdError);
        }
    }

    public void showSplashAd(ViewGroup container) {
    }

    public void destory() {
    }
}
