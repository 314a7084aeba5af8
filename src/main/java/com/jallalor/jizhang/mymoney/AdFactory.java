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
        } else if (5 == type) {
            return null;
        }
        // The sources of ad types 3, 4, 6, 7, 8 and 16 (no screen asks for them) are not built.
        return null;
    }
}
