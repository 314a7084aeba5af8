package com.jallalor.jizhang.mymoney;

import com.bytedance.sdk.openadsdk.CSJSplashAd;

/**
 * The TT splash ad's event listener for one SplashAdController (set once the ad has rendered).
 */
public class EventListener implements CSJSplashAd.SplashAdListener {
    public final SplashAdController controller;

    public EventListener(SplashAdController controller) {
        this.controller = controller;
    }
}
