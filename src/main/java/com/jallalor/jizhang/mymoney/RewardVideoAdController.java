package com.jallalor.jizhang.mymoney;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Loads and shows one reward video per start(). On errors it falls back through ad ids listed in
 * config.
 */
public class RewardVideoAdController extends AdBaseLoader implements IntervalAdBase, RewardVideoADListener {

    public boolean cacheEnabled;
    public boolean rewarded;
    public boolean clicked;
    public List<String> cachedAdIds;
    public AdWrapper rewardReport;
    public ScopedKey loadTimer;
    public RewardVideoAD rewardVideoAd;

    public RewardVideoAdController(String publisherId, String appId, Activity activity, String placementId, IntervalAdListener adListener) {
        // An empty publisher id is replaced by AdConstants.DEFAULT_PUBLISHER_ID.
        super(TextUtils.isEmpty(publisherId) ? AdConstants.DEFAULT_PUBLISHER_ID : publisherId, appId, activity, placementId, adListener);
    }

    @Override
    public void setSlot(AdSlot slot) {
        this.slot = slot;
        // The report is bound to the value of currentAdId at this moment. Later changes to the
        // field do not reach it.
        rewardReport = new AdWrapper(activity, appId, currentAdId, placementId, callback);
    }

    @Override
    public void setDelegate(AdDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void setShowOnLoad(boolean showOnLoad) {
        this.showOnLoad = showOnLoad;
    }

    @Override
    public void onShow() {
        boolean secondaryCode = isSecondaryCode;
    }

    @Override
    public void startAndShow() {
        showOnLoad = true;
        start(currentAdId);
    }

    /**
     * release() runs first so that pending handler tasks and the old reward report cannot act on
     * the new load.
     */
    public void start(String adId) {
        release();
        store = PersistentStore.getInstance(activity);
        config = PreferenceStore2.getInstance(activity, AdConstants.CONFIG_STORE_NAME);
        handler = new Handler(Looper.getMainLooper());
        loadType = AdUtils2.getIntConfigOrDefault(config, appId);
        reporter().reportEvent("");
        final String specialCode = PlacementCodes.SPECIAL_CODE;
        final String secondaryCode = PlacementCodes.SECONDARY_CODE;
        isSpecialCode = TextUtils.equals(placementId, specialCode);
        isSecondaryCode = TextUtils.equals(placementId, secondaryCode);
        loadTimer = new ScopedKey(appId, placementId, currentAdId);
        loadTimer.setCached(false);
        // Each start resets loadState to 0. Only the delayed path in onDismiss sets it to 2.
        loadState = new AtomicInteger(0);
        shown.set(false);
        clicked = false;
        cacheEnabled = AdConfigReader.SingletonHolder.INSTANCE.isEnabledFlag(config, appId, placementId);
        if (cacheEnabled) {
            String keyedConfigValue = AdUtils2.getKeyedConfigValue(config, appId, placementId);
            if (!TextUtils.isEmpty(keyedConfigValue)) {
                cachedAdIds = splitCodes(keyedConfigValue);
            }
        }
        loaded = false;
        loading = false;
        rewarded = false;
        loadAd(adId);
    }

    public final void loadAd(String adId) {
        // An empty id reports error 100002 and leaves currentAdId unchanged.
        if (TextUtils.isEmpty(adId)) {
            AdUtils2.notifyAdError(callback, 100002, EncodedStrings.EMPTY_AD_ID);
            return;
        }
        currentAdId = adId;
        boolean trackingEnabled = AdConfigReader.SingletonHolder.INSTANCE.getTrackingFlag(config, appId, placementId);
        rewardVideoAd = new RewardVideoAD(activity, currentAdId, this, trackingEnabled);
        rewardVideoAd.loadAD();
        // The timer token follows the id actually requested, including fallback ids.
        loadTimer.setToken(currentAdId);
        reporter().reportLoad(currentAdId);
        reporter().reportEvent(AdConstants.EVENT_REQUEST);

        logEvent(config, placementId);
    }

    @Override
    public void reload() {
        // Reload requests the same id but clears showOnLoad, so it only loads.
        showOnLoad = false;
        start(currentAdId);
    }

    public AtomicInteger loadState = new AtomicInteger(0);
    public AtomicBoolean shown = new AtomicBoolean();

    /**
     * Acts only when loadType is 1 and the placement is the secondary code. If already loaded,
     * readiness is posted to the main thread at once. Otherwise the outcome is decided after the
     * configured timeout.
     */
    @Override
    public synchronized void onDismiss() {
        if (loadType == 1) {
            if (isSecondaryCode) {
                if (loaded) {
                    if (handler == null) {
                        handler = new Handler(Looper.getMainLooper());
                    }
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (loaded) {
                                notifyReady(callback, RewardVideoAdController.this);
                            }
                            if (showOnLoad) {
                                show();
                            }
                        }
                    });
                    return;
                }
                // State 2 makes the delayed task responsible for reporting failure.
                // loadNextCachedAd then stays silent to avoid a second error.
                loadState = new AtomicInteger(2);
                if (handler == null) {
                    handler = new Handler(Looper.getMainLooper());
                }
                long delay = AdConfigReader.SingletonHolder.INSTANCE.getTimeoutConfig(config, appId, placementId);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (loaded) {
                                if (loaded) {
                                    notifyReady(callback, RewardVideoAdController.this);
                                }
                                if (showOnLoad) {
                                    show();
                                }
                            } else {
                                notifyFailure(120001, EncodedStrings.LOAD_FAILED);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            AdUtils2.notifyAdError(callback, 100009, EncodedStrings.UNEXPECTED_ERROR);
                        }
                    }
                }, delay);
                return;
            }
        }
    }

    @Override
    public void show() {
        // At most one show per start(), because start() resets the flag.
        if (shown.get()) {
            return;
        }
        if (activity == null) {
            AdUtils2.notifyAdError(callback, 1000016, EncodedStrings.NO_ACTIVITY);
            return;
        }
        if (rewardVideoAd == null) {
            AdUtils2.notifyAdError(callback, 1000012, EncodedStrings.AD_NOT_LOADED);
            return;
        }
        if (!rewardVideoAd.isValid()) {
            AdUtils2.notifyAdError(callback, 1000013, EncodedStrings.AD_INVALID);
            return;
        }
        // Once a reward has been granted, further show calls fail with 1000016.
        if (rewarded) {
            AdUtils2.notifyAdError(callback, 1000016, EncodedStrings.ALREADY_REWARDED);
            return;
        }
        rewardVideoAd.showAD(activity);
        shown.set(true);

        logEvent(config, placementId);
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    @Override
    public void onFocusChanged(boolean hasFocus) {

    }

    @Override
    public void onADLoad() {
    }

    @Override
    public void onVideoCached() {
        // Readiness is reported here unless loadType is 1 on a non-special placement.
        if (isSpecialCode || loadType != 1) {
            notifyReady(callback, this);
        }
        if (!isReady(this)) {
            return;
        }
        show();
    }

    @Override
    public void onADShow() {
    }

    @Override
    public void onADExpose() {
        if (callback != null) {
            callback.onAdShow();
        }

        AdUtils2.incrementClickCount(store, appId, placementId);
        AdUtils2.saveLastShowTime(store, appId, placementId);
        reporter().reportLoad(currentAdId);
        reporter().reportEvent(AdConstants.EVENT_EXPOSE);
        logEvent(config, placementId);
    }

    @Override
    public void onReward(Map<String, Object> map) {
        // Either object may still be null if start() or setSlot() has not run, so each is created
        // on demand.
        if (loadTimer == null) {
            loadTimer = new ScopedKey(appId, placementId, currentAdId);
        }
        loadTimer.setCached(true);
        if (rewardReport == null) {
            rewardReport = new AdWrapper(activity, appId, currentAdId, placementId, callback);
            if (config != null) {
                logEvent(config, placementId);
            }
        }
        try {
            rewardReport.load();
            // The rewarded flag is set only after the report loads. On failure, 2100001 is sent
            // and show stays allowed.
            rewarded = true;
        } catch (Exception e) {
            e.printStackTrace();
            AdUtils2.notifyAdError(callback, 2100001, EncodedStrings.REWARD_FAILED);
        }
    }

    @Override
    public void onVideoComplete() {

        logEvent(config, placementId);
    }

    @Override
    public void onADClick() {
        if (callback != null) {
            callback.onAdClick();
        }
        // onAdClick fires for every click, but the counter and log run only once per start().
        if (clicked) {
            return;
        }
        AdUtils2.incrementShowCount(store, appId, placementId);
        clicked = true;

        logEvent(config, placementId);
    }

    @Override
    public void onADClose() {
        if (callback != null) {
            callback.onAdClose();
        }

        logEvent(config, placementId);
    }

    @Override
    public void onError(AdError adError) {
        int ecode;
        String emsg;
        if (adError != null) {
            ecode = adError.getErrorCode();
            emsg = adError.getErrorMsg();
        } else {
            ecode = 120001;
            emsg = EncodedStrings.LOAD_FAILED;
        }

        logFailure(config, placementId);

        // Every load error moves on to the next configured ad id, if there is one.
        loadNextCachedAd();
    }

    public final synchronized void loadNextCachedAd() {
        if (!cacheEnabled) {
            // When loadState is 2, the delayed onDismiss task owns the failure report, so none is
            // sent here.
            if (loadState.get() != 2) {
                notifyError(120001, EncodedStrings.LOAD_FAILED);
            }
            return;
        }
        if (AdUtils2.isEmptyCollection(cachedAdIds)) {
            if (loadState.get() != 2) {
                notifyError(120001, EncodedStrings.LOAD_FAILED);
            }
            return;
        }
        // Ids are consumed front to back, one per failure, so the list must be modifiable.
        String cachedAdId = cachedAdIds.remove(0);
        loadAd(cachedAdId);
    }

    @Override
    public void release() {
        // Throwable is caught so that start() can always continue after release().
        try {
            if (loadTimer != null) {
                loadTimer.setCached(false);
            }
            if (rewardReport != null) {
                rewardReport.release();
            }
            if (handler != null) {
                // This also cancels the pending timeout task posted by onDismiss.
                handler.removeCallbacksAndMessages(null);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}
