package com.jallalor.jizhang.mymoney;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * Picks an ad implementation by numeric type. The listener is cast to the type each one needs, so
 * a mismatched listener throws ClassCastException.
 */
public class NativeAdFactory implements NativeAdCreator {
    @Override
    public AdInstance loadAd(String appId, String posId, int adType, Activity activity, ViewGroup container, String extra, String slotId, AdListener2 listener) {
        AdInstance ad = null;
        if (1 == adType) {
            ad = new KsSplashAd(posId, appId, activity, container, slotId, (NativeAdListener) listener);
        } else if (2 == adType) {
            ad = new KsRewardAd(posId, appId, activity, slotId, (AdCallback) listener);
        } else if (5 == adType) {
            // Type 5 and any unlisted type return null, so callers must check the result.
            ad = null;
        }
        // The sources of ad types 3, 6, 7, 8 and 16 (no screen asks for them) are not built.
        return ad;
    }
}
