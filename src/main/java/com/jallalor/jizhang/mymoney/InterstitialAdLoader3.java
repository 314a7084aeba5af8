package com.jallalor.jizhang.mymoney;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.concurrent.atomic.AtomicInteger;

public class InterstitialAdLoader3 extends AdBaseLoader implements ResultListener {

    @Override
    public void onResult(AdInstance result) {
        this.result = result;
        new RewardVerifyLoader(this.activity, this.posId, this.appId, this.slotId, this.callback);
    }

    public InterstitialAdLoader3(String str, String posId, Activity activity, String slotId, AdCallback adCallback) {
        // An empty id falls back to the default interstitial id.
        super(TextUtils.isEmpty(str) ? AdConstants3.DEFAULT_INTERSTITIAL_ID : str, posId, activity, slotId, adCallback);
        new AtomicInteger(0);
    }

    @Override
    public void onRelease() {
    }

    @Override
    public void retryLoad() {
    }

    @Override
    public void showAd() {
    }

    @Override
    public void reloadAd() {
    }

    @Override
    public void onWindowFocus(boolean z) {
    }

    @Override
    public void onShow() {
        boolean hasReadyAd = this.hasReadyAd;
    }

    @Override
    public void setListener(StateCallback stateCallback) {
        this.stateCallback = stateCallback;
    }

    @Override
    public synchronized void onDismiss() {
        // Only loadType 1 with hasReadyAd set waits here. Every other state returns without
        // effect.
        if (this.loadType == 1) {
            if (this.hasReadyAd) {
                // Already loaded, so the callback is notified at once instead of waiting.
                if (this.loaded) {
                    if (this.loaded) {
                        notifyCallback(this.callback, this);
                    }
                    return;
                }
                new AtomicInteger(2);
                // Created lazily on the main looper, so the delayed check runs on the UI thread.
                if (this.handler == null) {
                    this.handler = new Handler(Looper.getMainLooper());
                }
                // After the configured timeout, notifies if loading finished in the meantime.
                // Otherwise reports timeout error 200001.
                this.handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (InterstitialAdLoader3.this.loaded) {
                                if (InterstitialAdLoader3.this.loaded) {
                                    InterstitialAdLoader3.this.notifyCallback(InterstitialAdLoader3.this.callback, InterstitialAdLoader3.this);
                                }
                                return;
                            }
                            InterstitialAdLoader3.this.handleError(200001, AdErrors.INTERSTITIAL_TIMEOUT);
                        } catch (Exception e) {
                            // An exception in the delayed check is reported as error 100009
                            // instead of escaping onto the main thread.
                            e.printStackTrace();
                            AdUtils2.notifyAdError((AdListener2) InterstitialAdLoader3.this.callback, 100009, AdErrors.EXCEPTION);
                        }
                    }
                }, AdConfigReader.SingletonHolder.INSTANCE.getTimeoutConfig(this.config, this.posId, this.slotId));
            }
        }
    }

    @Override
    public void setFlag(boolean z) {
        this.flag = z;
    }

    @Override
    public String getSlotId() {
        return this.slotId;
    }
}
