package com.jallalor.jizhang.mymoney;

import java.util.Map;

/**
 * What an ad source tells the ad that requested it (AdManager, SplashAdController2): AdListener2's
 * error, click, close and show, plus the loaded ad, the reward video watched to the end and the
 * reward check. Only reward ads send the last three, so they do nothing by default.
 */
public interface AdCallback extends AdListener2 {
    default void onAdLoaded(ResultListener ad) {
    }

    default void onAdDone() {
    }

    default void onRewardVerify(Map<String, Object> map) {
    }
}
