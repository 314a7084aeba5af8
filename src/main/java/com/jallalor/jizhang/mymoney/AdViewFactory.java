/*
 * Picks the ad loader for a numeric ad type. 2 builds IntervalAdVariantH, 3 builds TimedAdLoader,
 * and 4 builds ExpressAdFallback, which is the only one given adContainer. Type 1 and any other
 * value return null. Each branch casts adListener to its own interface, so a listener of another
 * type throws ClassCastException.
 */
package com.jallalor.jizhang.mymoney;

import android.app.Activity;
import android.view.ViewGroup;

public class AdViewFactory implements NativeAdCreator {

    @Override
    public AdInstance loadAd(String adCode, String adUnionSource, int adType, Activity mActivity, ViewGroup adContainer, String channelName, String typeTag, AdListener2 adListener) {
        if(1 == adType) {
            return null;
        }

        if (2 == adType) {
            return new IntervalAdVariantH(adUnionSource, adCode, mActivity, typeTag, (AdCallback) adListener);
        }

        if (3 != adType) {
            if (4 == adType)
                return new ExpressAdFallback(adUnionSource, adCode, mActivity, adContainer, typeTag, (BannerAdListener) adListener);
        } else
            return new TimedAdLoader(adUnionSource, adCode, mActivity, typeTag, (AdListener) adListener);

        return null;
    }
}
