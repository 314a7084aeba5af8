/*
 * Loads and shows a video ad with type id 7 and reports results through a VideoAdListener3
 * callback. loadAd checks the ids, the activity and the config read from a PreferenceStore2. It
 * then reports an error, signals the StateCallback listener, or falls back to loadFallback2, which
 * creates an AdInstance through AdUtils2 and starts or restarts it. tryShowAd and showAd read the
 * public adType, isBidding, isLoaded and autoShow flags, and `loaded` records whether an ad is
 * ready. showAd can wait on the main thread for a configured timeout before it shows the ad or
 * falls back.
 */
package com.jallalor.jizhang.mymoney;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;

import java.util.concurrent.atomic.AtomicInteger;

public class AdController2 extends AdBase {
    public boolean isBidding;
    public boolean isLoaded;
    public boolean isPending;
    public Callback2 adSlot;
    /**
     * showAd sets this to 2 when it schedules its delayed check.
     */
    public AtomicInteger loadState = new AtomicInteger(0);
    public VideoAdListener3 callback;
    public ViewGroup container;
    public int adType;
    public boolean isStarted;
    public StateCallback listener;
    public PreferenceStore2 adConfig;
    /**
     * Created lazily on the main looper by showAd, so the delayed task runs on the UI thread.
     */
    public Handler mainHandler;

    /**
     * Fixes adTypeId to 7, which loadFallback2 passes to AdUtils2.createAdOfType; `loaded` starts
     * false.
     */
    public AdController2(String adKey, String adId, Activity activity, ViewGroup container, String codeId, VideoAdListener3 callback) {
        this.adKey = adKey;
        adTypeId = 7;
        this.adId = adId;
        this.activity = activity;
        this.container = container;
        this.codeId = codeId;
        this.callback = callback;
        loaded = false;
    }

    /**
     * errorCode and errorMessage are only passed on to loadFallback2, which reports them if no ad
     * can be created.
     */
    public synchronized void loadAd(int errorCode, String errorMessage) {
        if (isStarted)
            return;
        // Set before the id and activity checks, so a call that returns early still makes every
        // later call return at once.
        isStarted = true;
        loaded = false;
        if (TextUtils.isEmpty(adId) || TextUtils.isEmpty(adKey)) {
            return;
        }
        if (activity == null) {
            return;
        }
        // The config store is fetched once and kept, both for later calls and for showAd's timeout
        // lookup.
        if (adConfig == null) {
            adConfig = PreferenceStore2.getInstance(activity, AdConstants3.CONFIG_NAME);
        }
        AdConfigReader reader = AdConfigReader.SingletonHolder.INSTANCE;
        try {
            boolean isSingle = reader.isSingleCode(adConfig, adId, adKey);
            // When the config marks this id and key as a single code, the load stops with error
            // 170001 and nothing is requested.
            if (isSingle) {
                AdUtils2.notifyAdError(callback, 170001, EncodedStrings.encodedLowerY);
                return;
            }
            // Every adType other than 1 goes straight to loadFallback2; the bidding checks below
            // apply only to type 1.
            if (adType != 1) {
                loadFallback2(errorCode, errorMessage);
                return;
            }
            if (isBidding && isLoaded) {
                AdUtils2.notifyAdError(callback, 100009, EncodedStrings.encodedLowerF);
                return;
            }
            // In bidding mode only the listener's onDismiss is called and no ad is created here.
            // Without bidding, an already loaded ad just clears `loaded`; otherwise loadFallback2
            // runs.
            if (isBidding) {
                if (listener != null) {
                    listener.onDismiss();
                }
            } else {
                if (isLoaded) {
                    loaded = false;
                    return;
                }
                loadFallback2(errorCode, errorMessage);
            }
        } catch (Exception e) {
            e.printStackTrace();
            AdUtils2.notifyAdError(callback, 100009, EncodedStrings.encodedLowerF);
        }
    }

    /**
     * A null activity, any empty id or a null result reports the errorCode and errorMessage passed
     * in. autoShow picks start (show when ready) over restart (load only).
     */
    public void loadFallback2(int errorCode, String errorMessage) {
        Activity activity = this.activity;
        if (activity == null) {
            AdUtils2.notifyAdError(callback, errorCode, errorMessage);
        } else {
            // codeId must be non-empty even though createAdOfType is not given it.
            if (!TextUtils.isEmpty(adId) && !TextUtils.isEmpty(codeId) && !TextUtils.isEmpty(adKey)) {
                AdInstance result = AdUtils2.createAdOfType(adId, adTypeId, adKey, activity, container, callback);
                if (result != null) {
                    if (autoShow) {
                        result.start();
                        return;
                    } else {
                        result.restart();
                        return;
                    }
                }
            }
            AdUtils2.notifyAdError(callback, errorCode, errorMessage);
        }
    }

    /**
     * Marks `loaded` true only when a callback exists, then hands the ad to onVideoPrepared; it is
     * synchronized with loadAd.
     */
    public synchronized void notifyAdShown(AdInstance data) {
        VideoAdListener3 callback = this.callback;
        if (callback != null) {
            loaded = true;
            callback.onVideoPrepared(data);
        }
    }

    /**
     * Returns whether the caller should show data now. For type 1: if not bidding and not loaded,
     * it calls notifyAdShown and returns autoShow. If bidding and not loaded with autoShow true,
     * it returns true. If not bidding but loaded, it returns false. If bidding and loaded, it
     * reports 100009 and returns false.
     */
    public boolean tryShowAd(AdInstance data) {
        loaded = true;
        if (adType != 1) {
            return autoShow;
        }
        if (isBidding && isLoaded) {
            AdUtils2.notifyAdError(callback, 100009, EncodedStrings.encodedLowerF);
            return false;
        }
        if (isBidding && this.listener != null) {
            this.listener.onShow();
        }
        if (isBidding || isLoaded) {
            if (!autoShow) {
                return false;
            }
            return !isLoaded;
        } else {
            notifyAdShown(data);
        }
        return autoShow;
    }

    /**
     * Acts only for type 1 with isLoaded set. If `loaded` is already true, the ad goes to the
     * callback and, with autoShow, is shown at once. Otherwise a task waits for the configured
     * timeout, then shows the ad if it has become loaded or calls loadFallback2 with 160002.
     */
    public void showAd(AdInstance adData) {
        if (adType != 1)
            return;
        if (!isLoaded) {
            return;
        }
        if (loaded) {
            if (loaded) {
                notifyAdShown(adData);
            }
            if (autoShow) {
                adData.onShow();
            }
            return;
        }
        loadState.set(2);
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        // Delay in milliseconds for postDelayed, read from the config for adId and adKey.
        long cacheTime = AdConfigReader.SingletonHolder.INSTANCE.getTimeoutConfig(adConfig, adId, adKey);
        Runnable task = new Runnable() {
            @Override
            public void run() {
                try {
                    if (loaded) {
                        if (loaded) {
                            notifyAdShown(adData);
                        }
                        if (autoShow) {
                            adData.onShow();
                        }
                    } else {
                        loadFallback2(160002, EncodedStrings.encodedLowerX);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    AdUtils2.notifyAdError(callback, 100003, EncodedStrings.encodedLowerE);
                }
            }
        };
        mainHandler.postDelayed(task, cacheTime);
    }
}
