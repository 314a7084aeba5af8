/*
 * Stand-in for the LB ad SDK internal type unnamed.l40 (obfuscated name as com.lb.lbsdk.ad writes it): the ad
 * source helper. b() checks before a load (-1 means go on); d(json) and b(json) turn an answer into an ad, which
 * with no ad source here is none; a() and c() move to the next source, of which there is none, so they report "no
 * ad" to the ad class.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

public class l40 {
    private final Object adCallback;

    public l40(Context context, String adId, int adType, ViewGroup container, Object listener, Object adCallback,
               boolean autoShow, boolean excluded) {
        this.adCallback = adCallback;
    }

    public int b() {
        return -1;
    }

    public p70 d(String json) {
        noAd();
        return null;
    }

    public p70 b(String json) {
        noAd();
        return null;
    }

    public void a() {
        noAd();
    }

    public void c() {
        noAd();
    }

    private void noAd() {
        if (adCallback instanceof u00) {
            ((u00) adCallback).onNoAd(sd.NO_AD, "no ad");
        }
    }
}
