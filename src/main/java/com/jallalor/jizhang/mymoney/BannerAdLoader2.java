/*
 * Starts a banner ad request once per instance, either loading at once or waiting on cached or
 * splash state. loadAd guards entry with isLoading and checks a count limit via AdConfigReader.
 * When loadType is 1 it consults hasCache and hasSplash before falling back to fallbackLoad, which
 * builds an AdInstance for the container. canShowAd and notifyResult mark timerFinished and use
 * the same flags and isPreload to decide whether to show the ad or hand the result to the
 * callback.
 */
package com.jallalor.jizhang.mymoney;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ViewGroup;

import java.util.concurrent.atomic.AtomicInteger;

public class BannerAdLoader2 extends AdBase {

    public boolean isLoading;
    public int loadType;
    public PreferenceStore2 dialog;
    public ViewGroup container;
    public Callback2 adListener;
    public AdResultListener callback;

    public boolean hasSplash;
    public boolean hasCache;
    public boolean isCountdownDone;

    public AtomicInteger retryCount = new AtomicInteger(0);
    public StateCallback countdownTimer;
    public Handler handler;

    public BannerAdLoader2(String strategyType, String adCode, Activity activity,
                           ViewGroup container, String placementId, AdResultListener callback) {
        this.strategyType = strategyType;
        this.adCode = adCode;
        this.activity = activity;
        this.container = container;
        this.placementId = placementId;
        this.callback = callback;
        this.adType = 6;
        this.timerFinished = false;
    }

    public synchronized void loadAd(int errorCode, String errorMsg) {
        // isLoading is set before the inputs are checked, and nothing in this class clears it.
        // After the first call every later call returns at once, and a call that fails validation
        // returns with no callback.
        if (isLoading) return;
        isLoading = true;
        if (TextUtils.isEmpty(adCode) || TextUtils.isEmpty(strategyType) || activity == null) {
            return;
        }

        if (dialog == null) {
            dialog = PreferenceStore2.getInstance(activity, AdConstants3.configName);
        }

        AdConfigReader configManager = AdConfigReader.SingletonHolder.INSTANCE;
        try {
            // A true answer reports 160002 and loads nothing, and any exception in this block
            // reports 100009.
            boolean isHighCount = configManager.isSingleCode(dialog, adCode, strategyType);
            if (isHighCount) {
                // 调用错误回调
                AdUtils2.notifyAdError(callback, 160002, EncodedStrings.encodedLowerX);
                return;
            }

            if (loadType != 1) {
                fallbackLoad(errorCode, errorMsg);
                return;
            }

            // With loadType 1: both flags report 100009, cache alone dismisses the countdown,
            // splash alone only resets timerFinished, and neither loads through fallbackLoad with
            // the caller's code and message.
            if (hasCache && hasSplash) {
                AdUtils2.notifyAdError(callback, 100009, EncodedStrings.encodedLowerF);
                return;
            }

            if (hasCache) {
                if (countdownTimer != null) {
                    countdownTimer.onDismiss();
                }
                return;
            }

            if (hasSplash) {
                timerFinished = false;
                return;
            }

            fallbackLoad(errorCode, errorMsg);
        } catch (Exception e) {
            e.printStackTrace();
            AdUtils2.notifyAdError(callback, 100009, EncodedStrings.encodedLowerF);
        }
    }

    public void fallbackLoad(int errorErrorCode, String errorMsg) {
        // All four inputs must be present and the factory must return a loader, otherwise the
        // caller's code and message go to the callback. isPreload picks start over restart.
        if (activity != null && !TextUtils.isEmpty(adCode) && !TextUtils.isEmpty(placementId) && !TextUtils.isEmpty(strategyType)) {
            AdInstance loader = AdUtils2.createAdOfType(adCode, adType, strategyType, activity, container, callback);
            if (loader != null) {
                if (isPreload) {
                    loader.start();
                } else {
                    loader.restart();
                }
                return;
            }
        }
        AdUtils2.notifyAdError(callback, errorErrorCode, errorMsg);
    }


    public synchronized void notifyResult(SimpleCallback adBase) {
        if (callback == null) return;
        this.timerFinished = true;

        callback.onDataLoaded(adBase);

    }

    public boolean canShowAd(SimpleCallback splashLoader) {
        timerFinished = true;

        // Example: loadType 1 with cache set, splash unset and isPreload true calls
        // countdownTimer.onShow and returns true. With neither flag set, the result goes to
        // notifyResult and isPreload is returned.
        if (loadType != 1) {
            return isPreload;
        }

        if (hasCache && hasSplash) {
            AdUtils2.notifyAdError(callback, 100009, EncodedStrings.encodedLowerF);
            return false;
        }

        if (hasCache) {
            if (countdownTimer != null) {
                countdownTimer.onShow();
            }
        }

        if (!hasCache && !hasSplash) {
            notifyResult(splashLoader);
            return isPreload;
        }
        if (!isPreload) {
            return false;
        }
        if (hasSplash) {
            return false;
        }
        return true;
    }

}
