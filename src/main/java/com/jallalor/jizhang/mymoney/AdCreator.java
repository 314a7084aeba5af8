package com.jallalor.jizhang.mymoney;

import android.app.Activity;
import android.view.ViewGroup;

public class AdCreator implements NativeAdCreator {

    /**
     * Maps an ad type code (1, 2, 3, 4 or 16) to its loader and casts the listener to the type
     * that loader takes. Any other code returns null. A listener of the wrong type throws
     * ClassCastException.
     */
    @Override
    public AdInstance loadAd(String placementId, String appKey, int adType, Activity activity, ViewGroup container, String adUnitId, String adId, AdListener2 listener) {
        AdInstance baseLoader = null;
        if (1 == adType) {
            baseLoader = new SplashAdLoader(appKey, placementId, activity, container, adId, (NativeAdListener) listener);
        } else if (2 == adType) {
            baseLoader = new RewardVideoAdController(appKey, placementId, activity, adId, (AdCallback) listener);
        } else if (3 == adType) {
            baseLoader = new GdtInterstitialAd(appKey, placementId, activity, adId, (AdListener) listener);
        } else if (4 == adType) {
            baseLoader = new GdtBannerAd(appKey, placementId, activity, container, adId, (ExtendedListener) listener);
        } else if (16 == adType) {
            baseLoader = new ExpressAdView(appKey, placementId, activity, adId, (ViewListBinder) listener);
        }
        return baseLoader;
    }


}
