/*
 * Stand-in for the OneWay ad SDK's reward video (mobi.oneway.export.Ad.OWRewardedAd): loadAd answers "no ad"
 * through the listener's onSdkError, on the main thread; it is never ready. No network.
 */
package mobi.oneway.export.Ad;

import android.app.Activity;

import mobi.oneway.export.AdListener.OWRewardedAdListener;

public class OWRewardedAd {
    private final OWRewardedAdListener listener;

    public OWRewardedAd(Activity activity, String placementId, OWRewardedAdListener listener) {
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

    public void destory() {
    }
}
