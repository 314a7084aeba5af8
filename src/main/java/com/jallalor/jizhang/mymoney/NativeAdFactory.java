/*
 * Maps an integer ad type to a concrete ad object, casting the shared listener to the interface
 * that class expects. Types 1, 2, 3, 6, 7, 8 and 16 build an ad. Type 5 and any other value return
 * null. A listener of the wrong type for its ad type throws ClassCastException at the cast.
 */
package com.jallalor.jizhang.mymoney;

import android.app.Activity;
import android.view.ViewGroup;

public class NativeAdFactory implements NativeAdCreator {
    @Override
    public AdInstance loadAd(String appId, String posId, int adType, Activity activity, ViewGroup container, String extra, String slotId, AdListener2 listener) {
        AdInstance ad = null;
        if (1 == adType) {
            ad = new KsSplashAd(posId, appId, activity, container, slotId, (NativeAdListener) listener);
        } else if (2 == adType) {
            ad = new KsRewardAd(posId, appId, activity, slotId, (AdCallback) listener);
        } else if (3 == adType) {
            ad = new InterstitialAdHelper(posId, appId, activity, slotId, (AdListener) listener);
        } else if (5 == adType) {
            ad = null;
        } else if (6 == adType) {
            ad = new FeedAdController(posId, appId, activity, container, slotId, (AdResultListener) listener);
        } else if (16 == adType) {
            ad = new FeedAdLoader(posId, appId, activity, slotId, (ViewListBinder) listener);
        } else if (7 == adType) {
            ad = new DrawAdController(posId, appId, activity, container, slotId, (VideoAdListener3) listener);
        } else if (8 == adType) {
            ad = new KsDrawAdLoader(posId, appId, activity, slotId, (VideoAdListener2) listener);
        }
        return ad;
    }
}
