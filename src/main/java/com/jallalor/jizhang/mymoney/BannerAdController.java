/*
 * Wraps a banner ad loader so that its dismiss callback reports a result that is delayed and
 * depends on a timer. Most of the lifecycle and view callbacks are kept empty, and a few only
 * store a flag. The shared state comes from the superclass: loadType, hasSplash, timerFinished and
 * a lazily created main-thread handler. onDismiss either reports at once or schedules one more
 * check. release removes whatever onDismiss has scheduled, so release should follow any onDismiss
 * that might still be pending.
 */
package com.jallalor.jizhang.mymoney;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;

public class BannerAdController extends BannerAdLoader2 implements SimpleCallback {

    public BannerAdController(
            String adCacheId,
            String mediaExtra,
            Activity activity,
            ViewGroup adContainer,
            String channelId,
            AdResultListener callback
    ) {
        // A null or empty cache id is replaced with AdConstants3.DEFAULT_AD_ID before it reaches
        // the superclass, so the loader is never built with an empty id.
        super(
                TextUtils.isEmpty(adCacheId) ? AdConstants3.DEFAULT_AD_ID : adCacheId,
                mediaExtra,
                activity,
                adContainer,
                channelId,
                callback
        );
    }

    @Override
    public String getPosId() {
        // No position id is reported, so callers of getPosId get null.
        return null;
    }

    @Override
    public void restart() {

    }

    @Override
    public void release() {
        // The handler exists only after onDismiss has taken its delayed path, which is why it may
        // be null here. Clearing it removes the pending timeout check, so neither notifyResult nor
        // fallbackLoad runs after release.
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void start() {

    }

    @Override
    public void setCallback(StateCallback cb) {
        // The state callback is kept in the countdownTimer field inherited from the superclass.
        this.countdownTimer = cb;
    }

    @Override
    public void refreshState() {
        if (this.hasSplash) {
            return;
        }
    }

    @Override
    public void setRefreshing(boolean bool) {
    }

    @Override
    public void setAutoPlay(boolean isPreload) {
        // The auto-play flag is stored as isPreload.
        this.isPreload = isPreload;
    }

    @Override
    public void onShow() {

    }

    /**
     * Acts only when loadType is 1 and hasSplash is set. If the ad is already loaded
     * (timerFinished), the result is reported at once. Otherwise the check is repeated once after
     * the configured timeout.
     */
    @Override
    public synchronized void onDismiss() {
        if (this.loadType != 1) {
            return;
        } else if (!this.hasSplash) {
            return;
        } else if (this.timerFinished) {
            if (this.timerFinished) {
                notifyResult(this);
            }
            return;
        } else {
            // The handler is built once on the main looper and reused, so the timeout check runs
            // on the UI thread and release can cancel it.
            if (this.handler == null) {
                this.handler = new Handler(Looper.getMainLooper());
            }
            // The delay comes from the timeout config for this dialog, adCode and strategyType.
            // When it fires, timerFinished is read again because loading may have completed during
            // the wait.
            this.handler.postDelayed(new Runnable() {
                                         @Override
                                         public void run() {
                                             try {
                                                 if (BannerAdController.this.timerFinished) {
                                                     if (BannerAdController.this.timerFinished) {
                                                         BannerAdController.this.notifyResult(BannerAdController.this);
                                                     }
                                                 } else {
                                                     // Still not loaded after the timeout, so the fallback
                                                     // runs with 160002.
                                                     BannerAdController.this.fallbackLoad(160002,
                                                             EncodedStrings.encodedLowerX);
                                                 }
                                             } catch (Exception e) {
                                                 // Any exception in the check or the fallback is
                                                 // reported to the callback as error 100003 and is
                                                 // not rethrown.
                                                 e.printStackTrace();
                                                 AdUtils2.notifyAdError(BannerAdController.this.callback,
                                                         100003, EncodedStrings.encodedLowerE);
                                             }
                                         }
                                     },
                                     AdConfigReader.SingletonHolder.INSTANCE.getTimeoutConfig(this.dialog,
                                                                                              this.adCode, this.strategyType
                                     )
            );
        }

    }
}
