/*
 * Loads an ad slot and decides when the caller hears that the ad is ready. init clears earlier
 * timers and the shared cached flag, reloads config from the preference stores and resets the
 * ready flags. It then checks the request key and token. onResult builds the AdWrapper request,
 * and cancelTimeout releases it again. onDismiss does work only for load type 1 and the type-B
 * code id. It either reports readiness at once on the main thread or waits a configured timeout
 * and then fails through handleFailure. reloadAd and retryAd re-run init and differ only in the
 * fetching flag.
 */
package com.jallalor.jizhang.mymoney;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class AdLoader extends AdBaseLoader implements ResultListener {

    /**
     * Rebuilt on each init from appKey, codeId and the token field. Both init and cancelTimeout
     * clear its shared cached flag.
     */
    public ScopedKey scopedKey;
    /**
     * init resets this to false. While it is true, showInterstitial returns at once.
     */
    public AtomicBoolean loadedFlag;
    /**
     * Set by onResult and released by cancelTimeout, so a new init drops the previous request.
     */
    public AdWrapper adRequest;

    public AdLoader(String appKey, String slotId, Activity activity, String placementId, String token, AdCallback adCallback) {
        // A null or empty appKey is replaced by the default key before the base class stores it.
        super(TextUtils.isEmpty(appKey) ? AdConstants3.defaultAppKey : appKey, slotId, activity, placementId, token, adCallback);
        new AtomicInteger(0);
        loadedFlag = new AtomicBoolean();
        if (activity != null) {
            AdUtils2.hasStoragePermission(activity);
        }
    }

    public void init(String requestKey, String token) {
        // Teardown runs first so that delayed callbacks posted by an earlier onDismiss cannot fire
        // against the state rebuilt below.
        cancelTimeout();
        this.timedStore = TimedCounterStore.getInstance(activity);
        this.cacheStore = PreferenceStore2.getInstance(activity, AdConstants3.configName);
        this.handler = new Handler(Looper.getMainLooper());
        // The load type is read per appKey. onDismiss only acts when it is 1.
        this.loadType = AdUtils2.getIntConfigOrDefault(cacheStore, appKey);
        getStrategy().reset("");
        this.isTypeA = TextUtils.equals(codeId, AdConstants.TYPE_A);
        this.isTypeB = TextUtils.equals(codeId, AdConstants.TYPE_B);
        // The key is built from the token field as it stands before this call assigns the new
        // token at the end.
        this.scopedKey = new ScopedKey(appKey, codeId, this.token);
        scopedKey.setCached(false);
        new AtomicInteger(0);
        loadedFlag.set(false);
        // A keyed config value is applied only when the enabled flag is set and the value is
        // non-empty.
        boolean enabled = AdConfigReader.SingletonHolder.INSTANCE.isEnabledFlag(cacheStore, appKey, codeId);
        if (enabled) {
            String value = AdUtils2.getKeyedConfigValue(cacheStore, appKey, codeId);
            if (!TextUtils.isEmpty(value)) {
                applyConfig(value);
            }
        }
        // These flags are reset before the argument check, so even a rejected init leaves the
        // loader not ready.
        ready = false;
        callbackSent = false;
        // If either value is empty, error 100002 is sent and the token field keeps its earlier
        // value.
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(requestKey)) {
            AdUtils2.notifyError(adCallback, 100002, EncodedStrings.encodedLowerG);
            return;
        }
        this.token = token;
    }

    @Override
    public void setAdListener(StateCallback listener) {
        this.stateCallback = listener;
    }

    @Override
    public void cancelTimeout() {
        // Every step is null-guarded and any Throwable is printed and swallowed, so this can run
        // before init, while the fields are still null.
        try {
            if (scopedKey != null) {
                scopedKey.setCached(false);
            }
            if (adRequest != null) {
                adRequest.release();
            }
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
        } catch (Throwable ignored) {
            ignored.printStackTrace();
        }
    }

    @Override
    public void setFetching(boolean fetching) {
        this.fetching = fetching;
    }

    @Override
    public void setPaused(boolean paused) {

    }

    @Override
    public synchronized void onDismiss() {
        // Returns silently unless load type is 1 and the code id matches TYPE_B.
        if (loadType != 1) {
            return;
        }
        if (!isTypeB) {
            return;
        }
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        // When the ad is already ready, the work is posted to the main thread. The runnable checks
        // ready again because it may change before the post runs.
        if (ready) {
            handler.post(() -> {
                if (ready) {
                    notifyReady(adCallback, this);
                }
                if (fetching) {
                    showInterstitial();
                }
            });
            return;
        }
        new AtomicInteger(2);

        // The timeout comes from config per appKey and codeId. After it expires, ready is checked
        // once: true notifies and may show the ad, false fails with 120001. For example, a 3000 ms
        // value gives a single check three seconds later.
        final long timeout = AdConfigReader.SingletonHolder.INSTANCE.getTimeoutConfig(cacheStore, appKey, codeId);
        handler.postDelayed(() -> {
            try {
                boolean current = ready;
                if (current) {
                    if (current) notifyReady(adCallback, this);
                    if (fetching) showInterstitial();
                } else {
                    handleFailure(120001, EncodedStrings.encodedLowerL);
                }
            } catch (Exception e) {
                // Any exception inside the delayed check is reported to the callback as 100009.
                e.printStackTrace();
                AdUtils2.notifyAdError(adCallback, 100009, EncodedStrings.encodedLowerF);
            }
        }, timeout);
    }


    @Override
    public void onShow() {
        boolean valid = isTypeB;
    }

    @Override
    public void showInterstitial() {
        // A null activity is reported as 1000016 only when loadedFlag is still false.
        if (loadedFlag.get()) {
            return;
        }
        if (activity == null) {
            AdUtils2.notifyAdError(adCallback, 1000016, EncodedStrings.encodedUpperG);
        }
    }

    @Override
    public String getCodeId() {
        return codeId;
    }

    @Override
    public void reloadAd() {
        // fetching true makes the ready path in onDismiss also call showInterstitial. retryCount
        // is passed as init's request key.
        fetching = true;
        init(retryCount, token);
    }

    @Override
    public void retryAd() {
        // Same as reloadAd, but fetching false means only notifyReady runs on the ready path.
        fetching = false;
        init(retryCount, token);
    }

    @Override
    public void onResult(Placeholder2 result) {
        placeholder = result;
        // The request is built from the current appKey, token and codeId and is released by the
        // next cancelTimeout.
        adRequest = new AdWrapper(activity, appKey, token, codeId, adCallback);
    }
}
