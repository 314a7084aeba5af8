/*
 * Drives one rewarded-video ad through RewardVideoAD. start resets state, reads the config stores
 * and requests an id. SDK callbacks then report readiness, exposure, clicks, reward and close to
 * the listener, and record counts and tracker events. After a load error it tries the next id from
 * a configured fallback list, and reports load failure only once no list or ids remain. In mode 1,
 * onVideoCached reports readiness only for the primary placement; for the secondary placement
 * onDismiss reports it, at once if loaded or after a configured delay.
 */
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

public class RewardVideoAdController extends AdBaseLoader implements ResultListener, RewardVideoADListener {

    /**
     * Decides whether fallback ids are tried after a load error. It is read again from config on
     * each start.
     */
    public boolean cacheEnabled;
    /**
     * Set once the reward report loads. It blocks further showing until the next start clears it.
     */
    public boolean rewarded;
    public boolean clicked;
    /**
     * Remaining fallback ids, consumed from the front by loadNextCachedAd. When caching is off or
     * the saved value is empty, start does not replace the list from a previous start.
     */
    public List<String> cachedAdIds;
    public AdWrapper rewardReport;
    public ScopedKey loadTimer;
    public RewardVideoAD rewardVideoAd;

    public RewardVideoAdController(String publisherId, String appKey, Activity activity, String placementId, AdCallback adListener) {
        // An empty publisher id falls back to DEFAULT_PUBLISHER_ID.
        super(TextUtils.isEmpty(publisherId) ? AdConstants.DEFAULT_PUBLISHER_ID : publisherId, appKey, activity, placementId, adListener);
    }

    @Override
    public void onResult(Placeholder2 slot) {
        this.result = slot;
        // The report is bound to the value of adCode at this moment. Later changes to the
        // field do not reach it.
        rewardReport = new AdWrapper(activity, appKey, adCode, placementId, listener);
    }

    @Override
    public void setCallback(StateCallback delegate) {
        this.stateCallback = delegate;
    }

    @Override
    public void setAutoPlay(boolean autoShow) {
        this.autoShow = autoShow;
    }

    @Override
    public void refreshState() {
        boolean secondaryCode = isTypeTwo;
    }

    @Override
    public void start() {
        // start() loads the current adCode with autoShow on, while restart() loads the same id
        // without it.
        autoShow = true;
        start(adCode);
    }

    public void start(String adId) {
        // release removes pending posts from the old handler before it is replaced, so a delayed
        // onDismiss runnable from an earlier load cannot fire during this one.
        release();
        persistentStore = TimedCounterStore.getInstance(activity);
        configStore = PreferenceStore2.getInstance(activity, AdConstants.CONFIG_STORE_NAME);
        handler = new Handler(Looper.getMainLooper());
        // mode comes from config for appKey and decides where readiness is reported (see
        // onVideoCached and onDismiss).
        mode = AdUtils2.getIntConfigOrDefault(configStore, appKey);
        getTracker().setStage("");
        final String specialCode = AdConstants.PRIMARY_PLACEMENT;
        final String secondaryCode = AdConstants.SECONDARY_PLACEMENT;
        isTypeOne = TextUtils.equals(placementId, specialCode);
        isTypeTwo = TextUtils.equals(placementId, secondaryCode);
        // Built with the current adCode, which may still be the previous id. loadAd updates its
        // token once the new id is set.
        loadTimer = new ScopedKey(appKey, placementId, adCode);
        loadTimer.setCached(false);
        loadState = new AtomicInteger(0);
        shown.set(false);
        clicked = false;
        cacheEnabled = AdConfigReader.SingletonHolder.INSTANCE.isEnabledFlag(configStore, appKey, placementId);
        // Fallback ids are split from the saved config string only when caching is on and the
        // string is not empty.
        if (cacheEnabled) {
            String keyedConfigValue = AdUtils2.getSavedConfigValue(configStore, appKey, placementId);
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
        // An empty id reports error 100002 and leaves adCode unchanged.
        if (TextUtils.isEmpty(adId)) {
            AdUtils2.notifyAdError(listener, 100002, EncodedStrings.EMPTY_AD_ID);
            return;
        }
        adCode = adId;
        boolean trackingEnabled = AdConfigReader.SingletonHolder.INSTANCE.getTrackingFlag(configStore, appKey, placementId);
        // Each request creates a new RewardVideoAD, so loading a fallback id replaces the earlier
        // ad object.
        rewardVideoAd = new RewardVideoAD(activity, adCode, this, trackingEnabled);
        rewardVideoAd.loadAD();
        loadTimer.setToken(adCode);
        getTracker().setAdId(adCode);
        getTracker().setStage(AdConstants.EVENT_REQUEST);

        reportEvent(configStore, placementId);
    }

    @Override
    public void restart() {
        // restart requests the same id but clears autoShow, so it only loads.
        autoShow = false;
        start(adCode);
    }

    /**
     * 0 is the normal state. onDismiss sets 2, which silences loadNextCachedAd so that onDismiss's
     * timed runnable reports the failure instead.
     */
    public AtomicInteger loadState = new AtomicInteger(0);
    public AtomicBoolean shown = new AtomicBoolean();

    /**
     * Acts only when mode is 1 and the placement is the secondary code. If already loaded,
     * readiness is posted to the main thread at once. Otherwise the outcome is decided after the
     * configured timeout.
     */
    @Override
    public synchronized void onDismiss() {
        if (mode == 1) {
            if (isTypeTwo) {
                if (loaded) {
                    if (handler == null) {
                        handler = new Handler(Looper.getMainLooper());
                    }
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (loaded) {
                                notifyLoaded(listener, RewardVideoAdController.this);
                            }
                            if (autoShow) {
                                onShow();
                            }
                        }
                    });
                    return;
                }
                loadState = new AtomicInteger(2);
                if (handler == null) {
                    handler = new Handler(Looper.getMainLooper());
                }
                // The wait is the configured timeout for this placement, given to postDelayed in
                // milliseconds.
                long delay = AdConfigReader.SingletonHolder.INSTANCE.getTimeoutConfig(configStore, appKey, placementId);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (loaded) {
                                if (loaded) {
                                    notifyLoaded(listener, RewardVideoAdController.this);
                                }
                                if (autoShow) {
                                    onShow();
                                }
                            } else {
                                // If the ad is still not loaded after the wait, the failure is
                                // reported here, because loadNextCachedAd stays silent while
                                // loadState is 2.
                                reportFailure(120001, EncodedStrings.LOAD_FAILED);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            AdUtils2.notifyAdError(listener, 100009, EncodedStrings.UNEXPECTED_ERROR);
                        }
                    }
                }, delay);
                return;
            }
        }
    }

    @Override
    public void onShow() {
        // shown stops a second showing. Only start resets it.
        if (shown.get()) {
            return;
        }
        if (activity == null) {
            AdUtils2.notifyAdError(listener, 1000016, EncodedStrings.NO_ACTIVITY);
            return;
        }
        if (rewardVideoAd == null) {
            AdUtils2.notifyAdError(listener, 1000012, EncodedStrings.AD_NOT_LOADED);
            return;
        }
        if (!rewardVideoAd.isValid()) {
            AdUtils2.notifyAdError(listener, 1000013, EncodedStrings.AD_INVALID);
            return;
        }
        // After a reward, the same load cannot be shown again until start clears rewarded.
        if (rewarded) {
            AdUtils2.notifyAdError(listener, 1000016, EncodedStrings.ALREADY_REWARDED);
            return;
        }
        rewardVideoAd.showAD(activity);
        shown.set(true);

        reportEvent(configStore, placementId);
    }

    @Override
    public String getPosId() {
        return placementId;
    }

    @Override
    public void setRefreshing(boolean hasFocus) {

    }

    @Override
    public void onADLoad() {
    }

    @Override
    public void onVideoCached() {
        // Readiness is reported here unless mode is 1 on a non-special placement.
        if (isTypeOne || mode != 1) {
            notifyLoaded(listener, this);
        }
        // After any readiness report, the ad is shown at once if shouldShow allows it.
        if (!shouldShow(this)) {
            return;
        }
        onShow();
    }

    @Override
    public void onADShow() {
    }

    @Override
    public void onADExpose() {
        // Show counts and last show time are recorded on exposure, not in onADShow.
        if (listener != null) {
            listener.onAdShow();
        }

        AdUtils2.incrementShowCount(persistentStore, appKey, placementId);
        AdUtils2.saveLastShowTime(persistentStore, appKey, placementId);
        getTracker().setAdId(adCode);
        getTracker().setStage(AdConstants.EVENT_EXPOSE);
        reportEvent(configStore, placementId);
    }

    @Override
    public void onReward(Map<String, Object> map) {
        // onReward may arrive before start created loadTimer or before onResult created
        // rewardReport, so both are built here if missing, using the current adCode.
        if (loadTimer == null) {
            loadTimer = new ScopedKey(appKey, placementId, adCode);
        }
        loadTimer.setCached(true);
        if (rewardReport == null) {
            rewardReport = new AdWrapper(activity, appKey, adCode, placementId, listener);
            if (configStore != null) {
                reportEvent(configStore, placementId);
            }
        }
        try {
            rewardReport.load();
            // rewarded is set only if the report loads without throwing. A throw reports error
            // 2100001 instead.
            rewarded = true;
        } catch (Exception e) {
            e.printStackTrace();
            AdUtils2.notifyAdError(listener, 2100001, EncodedStrings.REWARD_FAILED);
        }
    }

    @Override
    public void onVideoComplete() {

        reportEvent(configStore, placementId);
    }

    @Override
    public void onADClick() {
        if (listener != null) {
            listener.onAdClick();
        }
        // The listener hears every click, but the stored click count rises only for the first
        // click after start.
        if (clicked) {
            return;
        }
        AdUtils2.incrementClickCount(persistentStore, appKey, placementId);
        clicked = true;

        reportEvent(configStore, placementId);
    }

    @Override
    public void onADClose() {
        if (listener != null) {
            listener.onAdClose();
        }

        reportEvent(configStore, placementId);
    }

    @Override
    public void onError(AdError adError) {
        int ecode;
        String emsg;
        // A null AdError gets code 120001 and the load-failed text.
        if (adError != null) {
            ecode = adError.getErrorCode();
            emsg = adError.getErrorMsg();
        } else {
            ecode = 120001;
            emsg = EncodedStrings.LOAD_FAILED;
        }

        reportEvent(configStore, placementId);

        loadNextCachedAd();
    }

    /**
     * It is synchronized like onDismiss, so the loadState check and the removal from cachedAdIds
     * cannot interleave with it.
     */
    public final synchronized void loadNextCachedAd() {
        if (!cacheEnabled) {
            if (loadState.get() != 2) {
                notifyLoadFailed(120001, EncodedStrings.LOAD_FAILED);
            }
            return;
        }
        if (AdUtils2.isEmptyCollection(cachedAdIds)) {
            if (loadState.get() != 2) {
                notifyLoadFailed(120001, EncodedStrings.LOAD_FAILED);
            }
            return;
        }
        // Ids are tried in list order and each is removed before it loads. For example, with ids a
        // and b both failing, the first error loads a, the second loads b, and the third reports
        // failure.
        String cachedAdId = cachedAdIds.remove(0);
        loadAd(cachedAdId);
    }

    @Override
    public void release() {
        // Any Throwable during cleanup is caught and printed, so start carries on with its reset.
        try {
            if (loadTimer != null) {
                loadTimer.setCached(false);
            }
            if (rewardReport != null) {
                rewardReport.release();
            }
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}
