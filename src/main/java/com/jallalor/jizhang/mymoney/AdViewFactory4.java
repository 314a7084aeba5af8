/*
 * Maps an adType number to a concrete ad class and casts the shared listener to the type that
 * class takes.
 */
package com.jallalor.jizhang.mymoney;

import android.app.Activity;
import android.view.ViewGroup;

public class AdViewFactory4 implements NativeAdCreator {
    /**
     * Types 1, 2, 4, 6, 9 and 16 each build one ad, and any other type returns null. A non-null
     * listener of the wrong type makes the cast throw ClassCastException. marker is passed to
     * every ad class as its config string.
     */
    @Override
    public AdInstance loadAd(String placementId, String slotId, int adType, Activity activity,
                             ViewGroup container, String stateJson,
                             String marker, AdListener2 adListener) {
        AdInstance ad = null;
        if (1 == adType) {
            ad = new ExpressAdImpl(slotId, placementId, activity, container, marker, (NativeAdListener) adListener);
        } else if (2 == adType) {
            ad = new InterstitialAdLoader3(slotId, placementId, activity, marker, (AdCallback) adListener);
        } else if (4 == adType) {
            return new BannerAdController(slotId, placementId, activity, container, marker, (AdResultListener) adListener);
        } else if (6 == adType) {
            return new DelayedAdView(slotId, placementId, activity, container, marker, (ExtendedListener) adListener);
        } else if (16 == adType) {
            return new TitledAdView(slotId, placementId, activity, marker, (ViewListBinder) adListener);
        } else if (9 == adType) {
            return new DefaultAdView(slotId, placementId, activity, container, marker, (ExtendedAdListener) adListener);
        }
        return ad;
    }
}
