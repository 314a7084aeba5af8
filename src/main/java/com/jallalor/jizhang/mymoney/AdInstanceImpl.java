/*
 * Default ad slot that stores its position code, app key, activity and extra text, and falls back
 * to a default position ID. getPosId returns that stored code, and setRefreshing only records the
 * flag.
 */
package com.jallalor.jizhang.mymoney;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

public class AdInstanceImpl extends AdBase implements AdInstance {

    public AdInstanceImpl(String adCode, String adId, Activity activity, ViewGroup container,
                          String extra, AdCallback2 listener) {
        // A null or empty adCode is replaced here, so getPosId returns the default position ID
        // rather than an empty code.
        if (TextUtils.isEmpty(adCode)) {
            adCode = AdConstants3.DEFAULT_POS_ID;
        }
        this.adCode = adCode;
        this.appKey = adId;
        this.activity = activity;
        this.extra = extra;
        // These are inherited AdBase fields, reset here for a fresh slot: a retry limit of 10 and
        // nothing loaded yet.
        maxRetries = 10;
        loaded = false;
    }

    @Override
    public void start() {

    }

    @Override
    public void onShow() {

    }

    @Override
    public void setCallback(StateCallback callback) {

    }

    @Override
    public void setAutoPlay(boolean autoPlay) {
        // Default no operation
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    @Override
    public void restart() {

    }

    @Override
    public void release() {

    }

    @Override
    public synchronized void onDismiss() {

    }

    @Override
    public void refreshState() {

    }

    @Override
    public String getPosId() {

        return adCode;
    }
}
