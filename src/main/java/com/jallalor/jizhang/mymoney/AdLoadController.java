/*
 * Decides what happens after an ad load fails: it either reports the error through the
 * ViewListBinder callback, or builds another ad of type 16 for the same key and channel through
 * AdUtils2.createAdOfType and starts it. handleFailure is the main entry and is guarded by
 * callbackSent, so it acts once. It reads a single-code flag from the cached PreferenceStore2,
 * then uses loadType, hasCached and hasReadyAd to stop, report or call loadOrFail. fallbackLoad is
 * a separate one-shot path guarded by finished; it hands strategy to the new instance as a
 * ProtectionStateListener and then restarts it.
 */
package com.jallalor.jizhang.mymoney;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;

/**
 * 广告加载的控制类，失败时尝试加载下一渠道
 */
public class AdLoadController extends AdBase {

    public ViewListBinder callback;
    public boolean callbackSent;
    public PreferenceStore2 cacheStore;

    public int loadType;

    public boolean hasCached;

    public boolean hasReadyAd;
    public boolean finished;
    public int strategy = 1;

    public Handler handler;
    public Callback2 rewardCallback;

    /**
     * 广告加载控制类的构造方法
     *
     * @param activity
     * @param token
     * @param callback 回调
     */
    public AdLoadController(String channel, String appKey, Activity activity, String token,
                            ViewListBinder callback) {
        this.channel = channel;
        this.appKey = appKey;
        this.activity = activity;
        this.token = token;
        this.callback = callback;

        // adType 16 is passed to createAdOfType by both fallback paths, so the replacement ad has
        // the same type as this one.
        adType = 16;
        ready = false;
        finished = false;
    }

    /**
     * 如果已经调用过此方法，则不会再重复加载下一渠道
     *
     * @param code 错误码
     */
    public synchronized void fallbackLoad(int code, String message) {
        if (finished) {
            return;
        }

        int strategyCopy = strategy;

        if (activity == null
                || TextUtils.isEmpty(appKey)
                || TextUtils.isEmpty(token)
                || TextUtils.isEmpty(channel)) {
            AdUtils2.notifyAdError(callback, code, message);
        } else {
            AdInstance controller = AdUtils2.createAdOfType(
                    appKey, adType,
                    channel, activity, null, callback);

            if (controller != null) {
                // A created instance that is not a ProtectionStateListener cannot receive the
                // strategy, so error 100009 is reported instead of restarting it.
                if (!(controller instanceof ProtectionStateListener)) {
                    AdUtils2.notifyAdError(callback, 100009,
                            EncodedStrings.encodedLowerF);
                } else {
                    ((ProtectionStateListener) controller).onStatusChanged(strategyCopy);
                    controller.restart();
                }
            } else {
                AdUtils2.notifyAdError(callback, code, message);
            }
        }

        // finished is set on every path, error reports included, so a second fallbackLoad call
        // returns at once even if the first one only reported an error.
        finished = true;
    }

    public synchronized void handleFailure(int code, String message) {
        if (callbackSent) {
            return;
        }

        // This is set before the argument checks, so a call with a missing key, channel or
        // activity still uses up the single allowed failure handling and sends nothing.
        callbackSent = true;

        if (TextUtils.isEmpty(appKey)
                || TextUtils.isEmpty(channel)
                || activity == null) {
            return;
        }

        // The store is fetched the first time it is needed and kept in cacheStore for later calls.
        if (cacheStore == null) {
            cacheStore = PreferenceStore2.getInstance(activity, AdConstants3.PREFS_NAME);
        }

        final AdConfigReader configReader = AdConfigReader.SingletonHolder.INSTANCE;

        try {
            if (configReader.isSingleCode(cacheStore, appKey, channel)) {
                AdUtils2.notifyAdError(callback, 160001,
                        EncodedStrings.encodedLowerW);
                return;
            }

            // Any loadType other than 1 skips the cache checks and goes straight to loading the
            // next ad or reporting the error.
            if (loadType != 1) {
                loadOrFail(code, message);
                return;
            }

            // With loadType 1: cached and ready reports 100009; cached only returns silently;
            // ready only clears ready and returns; neither falls through to loadOrFail.
            if (hasCached && hasReadyAd) {
                AdUtils2.notifyAdError(callback, 100009,
                        EncodedStrings.encodedLowerF);
                return;
            }

            if (hasCached) {
                return;
            }

            if (hasReadyAd) {
                ready = false;
                return;
            }

            loadOrFail(code, message);
        } catch (Exception e) {
            e.printStackTrace();

            AdUtils2.notifyAdError(callback, 100009,
                    EncodedStrings.encodedLowerF);
        }
    }

    /**
     * Unlike fallbackLoad, this has no one-shot guard and is not synchronized; showRequested
     * chooses start() over restart() on the new instance.
     */
    public void loadOrFail(int code, String message) {
        if (activity == null
                || TextUtils.isEmpty(appKey)
                || TextUtils.isEmpty(token)
                || TextUtils.isEmpty(channel)) {
            AdUtils2.notifyAdError(callback, code, message);
        } else {
            AdInstance controller = AdUtils2.createAdOfType(
                    appKey, adType,
                    channel, activity, null, callback);

            if (controller != null) {
                if (showRequested) {
                    controller.start();
                } else {
                    controller.restart();
                }
            } else {
                AdUtils2.notifyAdError(callback, code, message);
            }
        }
    }

}
