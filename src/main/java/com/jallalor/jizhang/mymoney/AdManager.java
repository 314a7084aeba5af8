/*
 * Drives loading and showing of one reward ad unit (adType 2). loadAd runs a chain of checks:
 * listener state, activity and unit id, config code, frequency, network type, type flag and stored
 * value. A failing check either calls notifyResult directly or goes through reportError, which
 * reports at most once per cycle. When every check passes, control reaches reloadAd and
 * adLoader.request, sometimes after FileUtils.requestAds first. onAdLoaded and onSuccess set ad,
 * and showAfterDelay shows it on the main thread 300 ms later. Listener events are forwarded only
 * when the RewardAdListener is non-null.
 */
package com.jallalor.jizhang.mymoney;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class AdManager extends AdRequestHelper implements ResultCallback8, AdCallback {
    public AdInstance ad;
    /**
     * Guards reportError so that only the first error since the last reloadAd reaches the
     * listener.
     */
    public AtomicBoolean reported = new AtomicBoolean(false);
    /**
     * Set once an ad has been delivered through onAdLoaded; later onAdLoaded calls are ignored
     * until reloadAd replaces it.
     */
    public AtomicBoolean rewardReady = new AtomicBoolean(false);
    public RewardAdListener listener;
    public Handler handler;
    public AdController adLoader;
    public AdLoader2 requester;
    public ValueReader config;
    public EmptyModel stats;

    public AdManager(Activity activity, String adUnitId, RewardAdListener listener) {
        this.activity = activity;
        this.adUnitId = adUnitId;
        this.adType = 2;
        this.listener = listener;
        this.cacheEnabled = false;
        this.fromCache = false;
        // Bound to the main looper, so delayed shows run on the UI thread.
        this.handler = new Handler(Looper.getMainLooper());
        this.adLoader = new AdController(activity, adUnitId, this.adType, this);
        this.requester = new AdLoader2(activity, adUnitId, this.adType, null, this.listener, this, this.cacheEnabled, this.fromCache);
        this.enabled = NetworkChecker.getInstance(activity).isNetworkAvailable();
        // Creating a manager drops any entries left in the shared sessionCache.
        ConcurrentHashMap<String, String> sessionCache = AdConstants3.sessionCache;
        if (sessionCache != null) {
            sessionCache.clear();
        }
        this.config = new ValueReader(activity);
        this.stats = new EmptyModel();
    }

    public synchronized void loadAd() {
        // checkAndCallback is inherited; when it returns false the load stops here without a
        // result code from this method.
        if (!checkAndCallback(this.listener)) {
            return;
        }
        Activity activity = this.activity;
        String adUnitId = this.adUnitId;
        if (activity == null || FileUtils.isNullOrEmpty(adUnitId)) {
            notifyResult(this.listener, 700000000);
            return;
        }
        // Only 90000100 lets the load continue; any other config code goes to reportError.
        int configCode = getConfigCode();
        if (90000100 != configCode) {
            reportError(configCode);
            return;
        }
        if (!checkFrequency()) {
            notifyResult(this.listener, 800000000);
            return;
        }
        int networkType = this.requester.getNetworkType();
        // -1 lets the load continue; any other value is reported as the error code.
        if (networkType != -1) {
            reportError(networkType);
            return;
        }
        // When the type flag is not set, the stored-value download is skipped and reloadAd runs
        // directly.
        if (!AdUtils2.isAdTypeFlag(PreferenceStore2.getInstance(this.activity, AdConstants3.PREFS_NAME), this.adUnitId)) {
            reloadAd();
            return;
        }
        String readStoredValue = this.config.readStoredValue();
        if (TextUtils.isEmpty(readStoredValue)) {
            reportError(100000900);
            return;
        }
        // Progress values from the download are treated as error codes, and completion continues
        // with reloadAd; while reported stays set, repeated progress codes reach the listener at
        // most once.
        FileUtils.requestAds(this.activity.getApplicationContext(), readStoredValue, new ProgressCallback() {
            @Override
            public void onProgress(int i) {
                AdManager.this.reportError(i);
            }

            @Override
            public void onComplete() {
                AdManager.this.reloadAd();
            }
        });
    }

    /**
     * Example: an empty adUnitId reports 1000009; a config code of 0 reports 999; 90000100 resets
     * both flags and starts adLoader.request; any other nonzero code is reported unchanged.
     */
    public final void reloadAd() {
        int code;
        if (TextUtils.isEmpty(this.adUnitId)) {
            code = 1000009;
        } else {
            if (!checkAndCallback(this.listener)) {
                return;
            }
            int configCode = getConfigCode();
            if (configCode != 0) {
                if (90000100 != configCode) {
                    reportError(configCode);
                    return;
                }
                // Fresh flags let this request report its own first error and deliver its own ad.
                this.reported = new AtomicBoolean(false);
                this.rewardReady = new AtomicBoolean(false);
                this.adLoader.request();
                return;
            }
            code = 999;
        }
        reportError(code);
    }

    @Override
    public void onAdClick() {
        RewardAdListener listener = this.listener;
        if (listener != null) {
            listener.onAdClick();
        }
    }

    @Override
    public void onAdShow() {
        RewardAdListener listener = this.listener;
        if (listener != null) {
            listener.onAdShow();
        }
        AdInstance adInstance = this.ad;
        // When the loaded ad also listens for results, it is notified with null on each show.
        if (adInstance != null && (adInstance instanceof ResultListener)) {
            ((ResultListener) adInstance).onResult(null);
        }
    }

    @Override
    public void onFailed(int i, String message) {
        // If resolveErrorCode handles the error, nothing else happens; otherwise network
        // availability is refreshed before deciding.
        if (AdUtils2.resolveErrorCode(i, message, this.listener)) {
            return;
        }
        this.enabled = NetworkChecker.getInstance(this.activity).isNetworkAvailable();
        if (checkAndCallback(this.listener)) {
            // Codes in encodedCodes go to the listener; every other code falls back to a cached
            // load through the requester.
            if (containsCode(i, EncodedStrings.encodedCodes)) {
                reportError(i);
            } else {
                this.requester.loadFromCache();
            }
        }
    }

    /**
     * synchronized so that the check and the set of reported cannot interleave between threads.
     */
    public final synchronized void reportError(int i) {
        if (!this.reported.get()) {
            notifyResult(this.listener, i);
            this.reported.set(true);
        }
    }

    @Override
    public void onAdError(int i, String message) {
        reportError(i);
    }

    @Override
    public void onAdLoaded(ResultListener resultListener) {
        // A second onAdLoaded after a ready ad is ignored, so ad keeps the first one and onAdReady
        // fires once per cycle.
        if (this.rewardReady.get()) {
            return;
        }
        this.ad = resultListener;
        // A null result still sets ad to null, but sends no ready event and leaves rewardReady
        // false.
        if (resultListener == null) {
            return;
        }
        RewardAdListener listener = this.listener;
        if (listener != null) {
            listener.onAdReady();
        }
        this.rewardReady.set(true);
    }

    @Override
    public void onAdDone() {
        RewardAdListener listener = this.listener;
        if (listener != null) {
            listener.onAdDone();
        }
    }

    /**
     * Releases the ad, drops pending delayed shows and releases the loader. Any throwable
     * is logged, not rethrown.
     */
    public void destroy() {
        try {
            if (this.ad != null) {
                this.ad.release();
            }
            if (this.handler != null) {
                this.handler.removeCallbacksAndMessages(null);
            }
            if (this.adLoader != null) {
                this.adLoader.release();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdClose() {
        RewardAdListener listener = this.listener;
        if (listener != null) {
            listener.onAdClose();
        }
    }

    @Override
    public void onRewardVerify(Map<String, Object> map) {
        RewardAdListener listener = this.listener;
        if (listener != null) {
            listener.onRewardVerify(map);
        }
    }

    @Override
    public void onSuccess(String result) {
        // An empty response reports 100003; otherwise ad becomes whatever the requester parses
        // from it.
        if (TextUtils.isEmpty(result)) {
            reportError(100003);
        } else {
            this.ad = this.requester.parseAd(result);
        }
    }

    /**
     * With no ad, 5000010 is reported at once. Otherwise, after 300 ms on the main looper, the ad
     * is marked refreshing, notified as a ResultListener and shown, and any exception there
     * reports 100003. Calling destroy before the delay ends removes the pending run.
     */
    public void showAfterDelay() {
        if (this.ad == null) {
            reportError(5000010);
            return;
        }
        // A null handler is replaced with a new main-looper handler before posting.
        if (this.handler == null) {
            this.handler = new Handler(Looper.getMainLooper());
        }
        this.handler.postDelayed(new Runnable() {
            @Override
            public synchronized void run() {
                try {
                    // ad is read again when the delay ends, so a null set in the meantime cancels
                    // the show.
                    if (AdManager.this.ad == null) {
                        return;
                    }
                    AdManager.this.ad.setRefreshing(true);
                    ((ResultListener) AdManager.this.ad).onResult(null);
                    AdManager.this.ad.onShow();
                } catch (Exception e) {
                    e.printStackTrace();
                    AdManager.this.reportError(100003);
                }
            }
        }, 300L);
    }
}
