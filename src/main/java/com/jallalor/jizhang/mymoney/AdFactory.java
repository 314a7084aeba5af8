package com.jallalor.jizhang.mymoney;

import android.app.Activity;
import android.view.ViewGroup;

public class AdFactory implements NativeAdCreator {

    @Override
    public AdInstance loadAd(String adCode, String callback, int type, Activity activity, ViewGroup container, String ver, String adName, AdListener2 listener) {
        if (1 == type) {
            return new SplashAdController(callback, adCode, activity, container, adName, (NativeAdListener) listener);
        } else if (2 == type) {
            return new RewardVideoAdLoader2(callback, adCode, activity, adName, (IntervalAdListener) listener);
        } else if (3 == type) {
            return new FullScreenVideoAdController(callback, adCode, activity, adName, (FullScreenAdListener) listener);
        } else if (4 == type) {
            return new BannerAdLoader(callback, adCode, activity, container, adName, (BannerAdListener) listener);
        } else if (5 == type) {
            return null;
        } else if (6 == type) {
            return new ExpressNativeAd(callback, adCode, activity, container, adName, (SplashAdListener) listener);
        } else if (16 == type) {
            return new NativeExpressAd(callback, adCode, activity, adName, (RewardAdListener) listener);
        } else if (7 == type) {
            return new ExpressDrawAd(callback, adCode, activity, container, adName, (VideoAdListener3) listener);
        } else if (8 == type) {
            return new VideoAdLoader(callback, adCode, activity, adName, (VideoAdListener2) listener);
        }
        return null;
    }
}
