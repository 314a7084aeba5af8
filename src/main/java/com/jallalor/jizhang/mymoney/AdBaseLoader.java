package com.jallalor.jizhang.mymoney;

import android.app.Activity;

/**
 * Base of the reward video (type 2) ad sources. A loaded ad reaches the listener through
 * notifyLoaded.
 */
public abstract class AdBaseLoader extends AdSource<AdCallback> implements ResultListener {
    public static final int AD_TYPE = 2;

    public Placeholder2 result;
    public boolean loading;
    public boolean refreshing;
    public boolean requestFinished;
    public AdTracker tracker;

    public AdBaseLoader(String placementId, String appKey, Activity activity, String adCode, AdCallback listener) {
        super(placementId, appKey, activity, adCode, listener);
    }

    @Override
    protected int adType() {
        return AD_TYPE;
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
}
