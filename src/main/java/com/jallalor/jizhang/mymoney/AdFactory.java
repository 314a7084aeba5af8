/*
 * Maps a numeric ad type to a concrete ad loader, passing on the ad code, callback string,
 * activity, container and ad name. The shared listener is cast to the subtype each loader expects,
 * so a listener of the wrong subtype throws ClassCastException.
 */
package com.jallalor.jizhang.mymoney;

import android.app.Activity;
import android.view.ViewGroup;

public class AdFactory implements NativeAdCreator {

    @Override
    public AdInstance loadAd(String adCode, String callback, int type, Activity activity, ViewGroup container, String ver, String adName, AdListener2 listener) {
        if (1 == type) {
            return new SplashAdController(callback, adCode, activity, container, adName, (NativeAdListener) listener);
        } else if (2 == type) {
            return new RewardVideoAdLoader2(callback, adCode, activity, adName, (AdCallback) listener);
        } else if (4 == type) {
            return new BannerAdLoader(callback, adCode, activity, container, adName, (ExtendedListener) listener);
        } else if (5 == type) {
            // Type 5 and every type not listed return null, so callers must handle a null
            // instance.
            return null;
        } else if (16 == type) {
            return new NativeExpressAd(callback, adCode, activity, adName, (ViewListBinder) listener);
        } else if (7 == type) {
            return new ExpressDrawAd(callback, adCode, activity, container, adName, (VideoAdListener3) listener);
        }
        return null;
    }
}
