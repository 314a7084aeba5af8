/*
 * When run, passes the given SplashAdManager2 to the manager listener's onSplashAdLoad. Any
 * Exception thrown during the call is logged rather than rethrown.
 */
package com.jallalor.jizhang.mymoney;

/**
 * Runnable that notifies the splash listener that the splash ad has loaded
 */
public final class SplashLoadedNotifier implements Runnable {
    public final SplashAdManager manager;
    public final SplashAdManager2 splashAd;

    public SplashLoadedNotifier(SplashAdManager adManager, SplashAdManager2 splashAdManager2) {
        this.manager = adManager;
        this.splashAd = splashAdManager2;
    }

    @Override
    public final void run() {
        try {
            // The listener is read at run time, not at construction; if it is null, the resulting
            // exception is caught and logged.
            this.manager.listener.onSplashAdLoad(splashAd);
        } catch (Exception e) {
            Logger2.log("ssp_splash_manager", "splash callbackSuccess: ", e);
        }
    }
}
