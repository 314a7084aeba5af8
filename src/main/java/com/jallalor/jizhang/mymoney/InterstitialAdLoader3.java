/*
 * Ad loader whose start, onShow and restart are empty; its work happens in onResult and onDismiss.
 * onResult stores the result and builds a RewardVerifyLoader from this loader's ids and listener.
 * In mode 1 with isTypeTwo set, onDismiss notifies the listener at once if the ad is loaded.
 * Otherwise it waits for the configured timeout on a main-looper handler, then either notifies the
 * listener or reports failure 200001. release cancels that pending wait.
 */
package com.jallalor.jizhang.mymoney;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.concurrent.atomic.AtomicInteger;

public class InterstitialAdLoader3 extends AdBaseLoader implements ResultListener {

    @Override
    public void onResult(Placeholder2 result) {
        this.result = result;
        // The new loader is not kept in a field; its constructor receives all the ids and the
        // listener here.
        new RewardVerifyLoader(this.activity, this.appKey, this.adCode, this.placementId, this.listener);
    }

    public InterstitialAdLoader3(String str, String appKey, Activity activity, String adCode, AdCallback adCallback) {
        // A null or empty first argument falls back to AdConstants3.DEFAULT_INTERSTITIAL_ID.
        super(TextUtils.isEmpty(str) ? AdConstants3.DEFAULT_INTERSTITIAL_ID : str, appKey, activity, adCode, adCallback);
        new AtomicInteger(0);
    }

    @Override
    public void release() {
        if (this.handler != null) {
            // A null token removes every pending callback on the handler, which cancels an
            // onDismiss timeout.
            this.handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void start() {
    }

    @Override
    public void onShow() {
    }

    @Override
    public void restart() {
    }

    @Override
    public void setRefreshing(boolean z) {
    }

    @Override
    public void refreshState() {
        boolean isTypeTwo = this.isTypeTwo;
    }

    @Override
    public void setCallback(StateCallback stateCallback) {
        this.stateCallback = stateCallback;
    }

    @Override
    public synchronized void onDismiss() {
        // Only mode 1 with isTypeTwo set waits here. Every other state returns without
        // effect.
        if (this.mode == 1) {
            if (this.isTypeTwo) {
                if (this.loaded) {
                    if (this.loaded) {
                        notifyLoaded(this.listener, this);
                    }
                    return;
                }
                new AtomicInteger(2);
                if (this.handler == null) {
                    // The handler is created on the main looper, so the timeout runnable runs on
                    // the main thread.
                    this.handler = new Handler(Looper.getMainLooper());
                }
                this.handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (InterstitialAdLoader3.this.loaded) {
                                if (InterstitialAdLoader3.this.loaded) {
                                    InterstitialAdLoader3.this.notifyLoaded(InterstitialAdLoader3.this.listener, InterstitialAdLoader3.this);
                                }
                                return;
                            }
                            // The timeout was reached with no loaded ad, so failure 200001 is
                            // reported.
                            InterstitialAdLoader3.this.reportFailure(200001, EncodedStrings.rewardTimeoutMessage);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // An exception in the delayed check is reported as error 100009 and
                            // does not reach the main looper.
                            AdUtils2.notifyAdError((AdListener2) InterstitialAdLoader3.this.listener, 100009, EncodedStrings.exceptionMessage);
                        }
                    }
                }, AdConfigReader.SingletonHolder.INSTANCE.getTimeoutConfig(this.configStore, this.appKey, this.placementId));
            }
        }
    }

    @Override
    public void setAutoPlay(boolean z) {
        this.autoShow = z;
    }

    @Override
    public String getPosId() {
        // Returns placementId, the same id used to look up the timeout config in onDismiss.
        return this.placementId;
    }
}
