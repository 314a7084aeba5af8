/*
 * Express ad view built on AdBaseView; an empty app key falls back to
 * AdConstants3.defaultExpressKey. setCallback and setAutoPlay only store values, getPosId returns
 * the placement id, and several lifecycle hooks are empty. release cancels the pending work that
 * onDismiss posts. onDismiss is the only method with timing logic: it schedules a delayed failure
 * report on the main looper.
 */
package com.jallalor.jizhang.mymoney;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;

public class ExpressAdImpl extends AdBaseView implements AdEventListener2 {


    @Override
    public void setCallback(StateCallback listener) {
        this.stateCallback = listener;
    }

    @Override
    public void setAutoPlay(boolean autoShow) {
        this.autoShow = autoShow;
    }

    @Override
    public void onShow() {

    }

    @Override
    public void release() {
        // Clearing the handler cancels any timeout posted by onDismiss, so its 110001 report no
        // longer fires.
        if (handler != null) handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void start() {

    }

    @Override
    public void refreshState() {
        if (isTypeTwo) {

        }
    }

    @Override
    public String getPosId() {
        return placementId;
    }

    @Override
    public void setRefreshing(boolean paused) {

    }

    @Override
    public void restart() {

    }


    /**
     * Acts only for mode 1 on the cache placement, and forces autoShow on. If nothing has
     * loaded, a timeout from config reports 110001 unless loading finishes first.
     */
    @Override
    public synchronized void onDismiss() {
        if (mode != 1) return;
        if (!isTypeTwo) return;
        autoShow = true;
        if (!loaded) {
            // Created on the main looper when no handler exists yet, so the delayed check runs on
            // the UI thread.
            if (handler == null) handler = new Handler(Looper.getMainLooper());
            long timeout = AdConfigReader.SingletonHolder.INSTANCE.getTimeoutConfig(configStore, appKey, placementId);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        // loaded is read again when the timer fires because loading may have
                        // finished during the wait.
                        if (!loaded) {
                            autoShow = true;
                            reportFailure(110001, EncodedStrings.expressTimeoutMessage);
                        }
                    } catch (Exception e) {
                        // Exceptions from reportFailure are printed and turned into error 100009
                        // instead of escaping the handler.
                        e.printStackTrace();
                        AdUtils2.notifyAdError((AdListener2) listener, 100009, EncodedStrings.exceptionMessage);
                    }
                }
            }, timeout);
        }
    }

    public ExpressAdImpl(String appKey, String placementId, Activity activity, ViewGroup container, String adId, NativeAdListener nativeAdCallback) {
        super(TextUtils.isEmpty(appKey) ? AdConstants3.defaultExpressKey : appKey, placementId, activity, container, adId, nativeAdCallback);
    }


}
