/*
 * Stand-in for the OneWay ad SDK's interstitial ad (mobi.oneway.export.Ad.OWInterstitialAd): loadAd answers "no
 * ad" through the listener's onSdkError, on the main thread; it is never ready. No network.
 */
package mobi.oneway.export.Ad;

import android.app.Activity;

import mobi.oneway.export.AdListener.OWInterstitialAdListener;

public class OWInterstitialAd {
    private final OWInterstitialAdListener listener;

    public OWInterstitialAd(Activity activity, String placementId, OWInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (listener != null) {
            NoAd.post(listener::onSdkError);
        }
    }

    public boolean isReady() {
        return false;
    }

    public void show(Activity activity) {
    }
}
