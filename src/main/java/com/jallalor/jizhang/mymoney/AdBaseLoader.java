package com.jallalor.jizhang.mymoney;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Base of the reward video (type 2) ad sources: placementId is the source's code in the unit's
 * config, appKey the ad unit, adCode the ad platform's code id to load. A loaded ad reaches the
 * listener through notifyLoaded; a failed load goes to the ad that takes over (stateCallback), else
 * to the unit's next source, else to the listener.
 */
public abstract class AdBaseLoader implements ResultListener {
    public static final int AD_TYPE = 2;

    public String placementId;
    public String appKey;
    public Activity activity;
    public String adCode;
    public AdCallback listener;
    public StateCallback stateCallback;
    public Placeholder2 result;
    public Handler handler;
    public PreferenceStore2 configStore;
    public TimedCounterStore persistentStore;
    public int mode;
    public boolean autoShow;
    public boolean loaded;
    public boolean loading;
    public boolean refreshing;
    public boolean requestFinished;
    public boolean isTypeOne;
    public boolean isTypeTwo;
    public AdTracker tracker;

    public AdBaseLoader(String placementId, String appKey, Activity activity, String adCode, AdCallback listener) {
        this.placementId = placementId;
        this.appKey = appKey;
        this.activity = activity;
        this.adCode = adCode;
        this.listener = listener;
    }

    public List<String> splitCodes(String codes) {
        return new ArrayList<>(Arrays.asList(AdConfigReader.SingletonHolder.INSTANCE.splitCodes(codes)));
    }

    /**
     * The load state the ad server's statistics are made from.
     */
    public AdTracker getTracker() {
        if (tracker == null) {
            tracker = new AdTracker();
        }
        return tracker;
    }

    /**
     * An ad event for the ad server's statistics; the event itself is not passed here, so nothing
     * is sent.
     */
    public void reportEvent(PreferenceStore2 store, String key) {
    }

    public void notifyLoaded(AdCallback callback, ResultListener ad) {
        if (callback != null) {
            callback.onAdLoaded(ad);
        }
    }

    /**
     * Marks the ad loaded and tells whether it is to be shown at once.
     */
    public static boolean shouldShow(AdBaseLoader ad) {
        ad.loaded = true;
        return ad.autoShow;
    }

    /**
     * Marks the ad loaded and shows it when it is to be shown at once.
     */
    public static void onReady(AdBaseLoader ad) {
        if (shouldShow(ad)) {
            ad.onShow();
        }
    }

    /**
     * The load failed: the ad set to take over loads or shows instead, else the unit's next source,
     * else the listener hears the failure.
     */
    public void notifyLoadFailed(int code, String message) {
        if (mode == 1 && stateCallback != null) {
            stateCallback.onDismiss();
            return;
        }
        if (activity != null && !TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(placementId)) {
            AdInstance next = AdUtils2.createAdOfType(appKey, AD_TYPE, placementId, activity, null, listener);
            if (next != null) {
                if (autoShow) {
                    next.start();
                } else {
                    next.restart();
                }
                return;
            }
        }
        reportFailure(code, message);
    }

    /**
     * The failure goes to the listener.
     */
    public void reportFailure(int code, String message) {
        AdUtils2.notifyAdError(listener, code, message);
    }
}
