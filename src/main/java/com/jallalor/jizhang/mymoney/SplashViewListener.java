/*
 * Reacts to a splash view's callbacks through SplashAdManager2's shared state. Here viewState is 0
 * or 1: moving from 0 to 1 sends message 1 to timerHandler, and moving from 1 to 0 removes its
 * pending messages, so focus gain and loss start and stop it. b() stops the handler and empties
 * splashView. a(AdViewConfig) also starts the handler, then reports an impression with coordinates
 * and timing, records the creative id and preloads another splash when the slot supports it.
 */
package com.jallalor.jizhang.mymoney;

import java.util.HashMap;
import java.util.Map;

public final class SplashViewListener implements com.norvabex.sspsdk.ssp.f.h.b {
    public final SplashAdManager2 splashAd;

    public SplashViewListener(SplashAdManager2 splashAd) {
        this.splashAd = splashAd;
    }

    @Override
    public void a() {
    }

    @Override
    public void a(boolean viewGetFocus) {
        if (viewGetFocus) {
            final int state = splashAd.viewState.get();
            // Checked first, so a second gain while the state is already 1 sends no extra message.
            if (splashAd.viewState.get() == 0) {
                splashAd.viewState.set(1);
                final int state2 = splashAd.viewState.get();
                splashAd.timerHandler.sendEmptyMessage(1);
            }
        } else {
            final int state = splashAd.viewState.get();
            if (splashAd.viewState.get() == 1) {
                splashAd.viewState.set(0);
                final int state2 = splashAd.viewState.get();
                splashAd.timerHandler.removeCallbacksAndMessages(null);
            }
        }
    }

    @Override
    public void b() {
        splashAd.timerHandler.removeCallbacksAndMessages(null);
        splashAd.splashView.removeAllViews();
    }

    @Override
    public void a(AdViewConfig adConfig) {
        splashAd.countdownActive.set(true);
        if (splashAd.viewState.get() == 0) {
            splashAd.viewState.set(1);
            splashAd.timerHandler.sendEmptyMessage(1);
        }

        final Map<ExtraKey, Object> data = new HashMap<>(1);
        data.put(ExtraKey.KEY_VIEW_COORDINATE, adConfig.viewCoordinate);
        data.put(ExtraKey.KEY_AD_VIEW_RECT, adConfig.getAdViewRect());
        data.put(ExtraKey.KEY_TOKEN_VIEW_COORDINATE, StringUtil.getViewCoordinate(splashAd.splashView));
        // Milliseconds from adConfig.startTime to this impression.
        data.put(ExtraKey.KEY_IMPRESSION_INTERVAL_TIME, System.currentTimeMillis() - adConfig.startTime);
        AdEventDispatcher.getInstance().dispatchAdEvent(splashAd.adData, AdEvent.AD_EVENT_IMPRESSION, data);
        AdPreferences.getInstance(AppContextHolder.appContext).putSpString("csalio", String.valueOf(splashAd.adData.creativeId));
        if (splashAd.adListener != null) splashAd.adListener.onAdShow();
        if (splashAd.adSlot != null && splashAd.adSlot.isSupportPreRequest()) {
            SplashAdProvider.preloadSplash(splashAd.adSlot, 0);
        }
    }
}
