/*
 * Holds the SplashAdManager that a SplashAdManager2 reports back to through this callback.
 */
package com.jallalor.jizhang.mymoney;

public final class SplashAdTimeoutAdapter implements SplashAdManager2.SplashCALlback {
    public final SplashAdManager manager;

    public SplashAdTimeoutAdapter(SplashAdManager adManager) {
        this.manager = adManager;
    }
}
