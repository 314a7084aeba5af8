/*
 * Drives one splash ad load for a LaunchPresenter listener under a timeout. loadAd runs config,
 * frequency and network checks, then scheduleTimeout fires adRequest.request() and posts
 * timeoutTask on the main looper. Ad events cancel the timeout, mark adInteracted, and either flag
 * the ad as shown or finish the launch screen. finished and adInteracted stop failures from being
 * reported twice or after the ad has reacted; closeRequested limits closeAd to one finish;
 * timeoutCancelled keeps cancelTimeout from repeating.
 */
package com.jallalor.jizhang.mymoney;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;

import java.util.concurrent.atomic.AtomicBoolean;

public class SplashAdController2 extends AdRequestHelper implements ResultCallback8, NativeAdListener {
    public ViewGroup container;
    public SplashCallback listener;
    public AdLoader2 adChain;
    public ValueReader cache;
    public AdController adRequest;
    public EmptyModel reporter;
    /**
     * Milliseconds before timeoutTask reports failure; fixed in the constructor and never below
     * 3000.
     */
    public int timeoutMillis;

    public Handler handler;
    public Runnable timeoutTask;
    /**
     * Set once a failure has been passed to the listener; scheduleTimeout clears it for a new
     * attempt.
     */
    public AtomicBoolean finished = new AtomicBoolean(false);
    public AtomicBoolean closeRequested = new AtomicBoolean(false);
    public AtomicBoolean timeoutCancelled = new AtomicBoolean(false);
    /**
     * Set by ready, show, click, skip, close and time-over events; once it is true, notifyFailure
     * reports nothing.
     */
    public AtomicBoolean adInteracted = new AtomicBoolean(false);
    public AdInstance ad;

    public SplashAdController2(Activity activity, ViewGroup container, String adUnitId, SplashCallback listener) {
        timeoutTask = new Runnable() {
            @Override
            public synchronized void run() {
                try {
                    // If no ad event arrived before the delay, the load fails with 110003;
                    // otherwise only the timeout state is cleared.
                    if (false == adInteracted.get()) {
                        notifyFailure(110003);
                    } else {
                        cancelTimeout();
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    notifyFailure(100009);
                }
            }
        };
        this.activity = activity;
        this.container = container;
        this.adUnitId = adUnitId;
        this.adType = 1;
        this.listener = listener;
        this.cacheEnabled = true;
        this.fromCache = true;
        // adRequest and adChain both receive this controller, and adChain also receives the
        // listener directly.
        adRequest = new AdController(this.activity, this.adUnitId, 1, this);
        adChain = new AdLoader2(this.activity, this.adUnitId, this.adType, this.container, this.listener, this, this.cacheEnabled, this.fromCache);
        enabled = NetworkChecker.getInstance(this.activity).isNetworkAvailable();
        PreferenceStore2 configManager = PreferenceStore2.getInstance(this.activity);
        String key = AdUtils2.buildPrefixedKey(this.adUnitId, AdConstants.KEY_SUFFIX);
        int val = 6000;
        if (AdConstants.TIMEOUT_MAP.containsKey(key)) {
            Integer temp = AdConstants.TIMEOUT_MAP.get(key);
            if (temp == null) {
                val = 6000;
            } else {
                val = temp;
            }
        }
        // A mapped value of -1 defers to the stored config: a stored 2500 becomes 6000 below,
        // while a stored 4000 is kept. A key missing from the map keeps 6000 without reading the
        // store.
        if (val == -1) {
            val = configManager.getInt(key);
        }
        // timeouts below 3 s fall back to the 6 s default
        if (val < 3000) {
            val = 6000;
        }
        this.timeoutMillis = val;
        this.cache = new ValueReader(activity);
        this.handler = new Handler(Looper.getMainLooper());
        this.reporter = new EmptyModel();
    }

    public synchronized void loadAd() {
        // The checks run in a fixed order, and the first one that fails ends the load with its own
        // code.
        if (false == checkAndCallback(listener)) {
            return;
        }
        Activity activity = this.activity;
        String adUnitId = this.adUnitId;
        if (activity == null || FileUtils.isNullOrEmpty(adUnitId)) {
            // This path and the frequency path call notifyResult directly, bypassing
            // notifyFailure, so finished stays false.
            notifyResult(listener, 700000000);
            return;
        }
        int codeValid = getConfigCode();
        if (90000100 != codeValid) {
            notifyFailure(codeValid);
            return;
        }
        if (!checkFrequency()) {
            notifyResult(listener, 800000000);
            return;
        }
        int flowControlCode = adChain.getNetworkType();
        if (flowControlCode != -1) {
            notifyFailure(flowControlCode);
            return;
        }
        // Without the ad-type flag the request is scheduled at once. With the flag, stored cache
        // data must first go to FileUtils.requestAds, whose completion schedules the request.
        if (!AdUtils2.isAdTypeFlag(PreferenceStore2.getInstance(activity, AdConstants.CONFIG_NAME), adUnitId)) {
            scheduleTimeout();
            return;
        }
        String cacheData = cache.readStoredValue();
        if (TextUtils.isEmpty(cacheData)) {
            notifyFailure(100000900);
            return;
        }
        FileUtils.requestAds(activity.getApplicationContext(), cacheData, new ProgressCallback() {
            @Override
            public void onProgress(int errorCode) {
                notifyFailure(errorCode);
            }

            @Override
            public void onComplete() {
                scheduleTimeout();
            }
        });
    }

    @Override
    public void onSuccess(String response) {
        if (TextUtils.isEmpty(response)) {
            notifyFailure(100003);
            return;
        }
        this.ad = adChain.parseAd(response);
    }

    @Override
    public void onFailed(int code, String currentAdPlaceId) {
        // A code that AdUtils2 resolves ends handling here. After the network state is refreshed,
        // codes in encodedCodes fail the load, and any other code falls back to
        // adChain.loadFromCache.
        if (AdUtils2.resolveErrorCode(code, currentAdPlaceId, listener)) {
            return;
        }
        enabled = NetworkChecker.getInstance(activity).isNetworkAvailable();
        if (false == checkAndCallback(listener)) {
            return;
        }
        if (containsCode(code, EncodedStrings.encodedCodes)) {
            notifyFailure(code);
            return;
        }
        adChain.loadFromCache();
    }

    @Override
    public void onAdError(int code, String message) {
        // Cancelling first keeps timeoutTask from firing after this error; the failure is still
        // dropped if an earlier event set adInteracted.
        cancelTimeout();
        notifyFailure(code);
    }

    @Override
    public void onAdClose() {
        cancelTimeout();
        if (!adInteracted.get()) {
            adInteracted.set(true);
        }
        if (finished.get()) {
            return;
        }
        // Close and time-over finish the launch screen through closeAd. Skip instead calls finish
        // directly and does not set closeRequested.
        closeAd();
    }

    @Override
    public void onAdShow() {
        cancelTimeout();
        if (!adInteracted.get()) {
            adInteracted.set(true);
        }
        if (finished.get()) {
            return;
        }
        // listener is cast to LaunchPresenter, so any other SplashCallback would throw here.
        if (listener != null) {
            ((LaunchPresenter) listener).adShown = true;
        }
    }

    @Override
    public void onAdSkip() {
        cancelTimeout();
        if (!adInteracted.get()) {
            adInteracted.set(true);
        }
        if (finished.get()) {
            return;
        }
        if (listener != null) {
            ((LaunchPresenter) listener).finish();
        }
    }

    @Override
    public void onAdTimeOver() {
        cancelTimeout();
        if (!adInteracted.get()) {
            adInteracted.set(true);
        }
        if (finished.get()) {
            return;
        }
        closeAd();
    }

    @Override
    public void onAdReady() {
        // Ready marks interaction but leaves the timeout pending; if the timeout then fires,
        // timeoutTask only cancels itself instead of reporting failure.
        if (!adInteracted.get()) {
            adInteracted.set(true);
        }
    }

    @Override
    public void onAdClick() {
        cancelTimeout();
        if (!adInteracted.get()) {
            adInteracted.set(true);
        }
        if (finished.get()) {
            return;
        }
        if (listener != null) {
            ((LaunchPresenter) listener).adShown = true;
        }
    }

    /**
     * Releases the parsed ad, every pending handler task and the ad request; any throwable is
     * logged rather than thrown.
     */
    public synchronized void destroy() {
        try {
            if (this.ad != null) {
                this.ad.release();
            }
            // 移除所有延迟任务
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            if (adRequest != null) {
                adRequest.release();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public final synchronized void closeAd() {
        if (closeRequested.get() || finished.get()) {
            return;
        }
        SplashCallback listener = this.listener;
        if (listener != null) {
            ((LaunchPresenter) listener).finish();
            // closeRequested is set only after a non-null listener has been finished, so later
            // calls return early.
            closeRequested.set(true);
        }
    }

    public final synchronized void cancelTimeout() {
        if (timeoutCancelled.get()) {
            return;
        }
        if (handler != null && timeoutTask != null) {
            try {
                handler.removeCallbacks(timeoutTask);
                timeoutCancelled.set(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final synchronized void notifyFailure(int errorCode) {
        if (finished.get() || adInteracted.get()) {
            return;
        }
        notifyResult(listener, errorCode);
        // finished is set after the listener has been told, so only one code reaches it per
        // attempt.
        finished.set(true);
    }

    public final void scheduleTimeout() {
        if (TextUtils.isEmpty(adUnitId)) {
            notifyFailure(1000009);
            return;
        }
        if (false == checkAndCallback(listener)) {
            return;
        }
        int validCode = getConfigCode();
        if (validCode == 0) {
            notifyFailure(999);
            return;
        }
        if (90000100 != validCode) {
            notifyFailure(validCode);
            return;
        }
        // Both flags are reset for this attempt, and any earlier pending timeoutTask is removed so
        // that only one delay runs at a time.
        finished.set(false);
        timeoutCancelled.set(false);
        if (handler != null && timeoutTask != null) {
            handler.removeCallbacks(timeoutTask);
        }
        adRequest.request();
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.postDelayed(timeoutTask, timeoutMillis);
    }
}
