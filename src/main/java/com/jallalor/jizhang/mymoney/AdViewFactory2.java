/*
 * Maps a numeric ad type code to a new ad object. It passes each one the publisher id, ad type
 * string, activity and position id, and casts the shared listener to the listener kind that ad
 * expects.
 */
package com.jallalor.jizhang.mymoney;

import android.app.Activity;
import android.view.ViewGroup;

public class AdViewFactory2 implements NativeAdCreator {

    @Override
    public AdInstance loadAd(String adType, String publisherId, int type, Activity activity, ViewGroup subContainer,
                           String rewardInfo, String posId, AdListener2 adListener) {
        AdInstance nativeAdUc = null;
        // Codes 1, 2 and 3 build native, interval and full-screen ads. Codes 4 and 5, and any code
        // not listed, return null. A listener of the wrong kind for its code throws
        // ClassCastException.
        if (1 == type) {
            nativeAdUc = new NativeAdVariantG(publisherId, adType, activity, subContainer, posId, (NativeAdListener) adListener);
        } else if (2 == type) {
            nativeAdUc = new IntervalAdVariantG(publisherId, adType, activity, posId, (IntervalAdListener) adListener);
        } else if (3 == type) {
            nativeAdUc = new FullScreenAdVariantG(publisherId, adType, activity, posId, (FullScreenAdListener) adListener);
        } else if (4 == type) {
            // Not supported.
        } else if (5 == type) {
            // Not supported.
        } else if (6 == type) {
            // Codes 6 and 16 return directly. Only splash and native ads are given subContainer.
            return new SplashAdVariantG(publisherId, adType, activity, subContainer, posId, (SplashAdListener) adListener);
        } else if (16 == type) {
            return new RewardAdVariantG(publisherId, adType, activity, posId, (RewardAdListener) adListener);
        }
        return nativeAdUc;
    }

}
