/*
 * Loads and plays a KsAdSDK rewarded video and reports its lifecycle to an AdCallback listener and
 * through reportEvent. start and restart call initAndLoad, which resets the request key, flags and
 * fallback id pool from config, then calls loadRewardVideo. An SDK load error moves through
 * loadNextCachedAd to the next pooled id until none is left. A loaded ad is announced in the load
 * callback or, for the splash placement in mode 1, from onDismiss, which may wait a config
 * timeout. The SDK's interaction callbacks then update show and click counts and run the reward
 * task.
 */
package com.jallalor.jizhang.mymoney;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class KsRewardAd extends AdBaseLoader implements ResultListener, KsRewardVideoAd.RewardAdInteractionListener {


    /**
     * First ad of the latest successful load; onShow reports 1000012 while it is null.
     */
    public KsRewardVideoAd rewardAd;
    /**
     * Set to 2 by onDismiss when it starts waiting, so loadNextCachedAd then stays silent once the
     * pool is used up and only the timeout reports. initAndLoad resets it to 0.
     */
    public AtomicInteger loadState = new AtomicInteger(0);
    /**
     * Fallback ad ids taken from the front by loadNextCachedAd; filled only when cacheEnabled is
     * set and the saved pool string is non-empty.
     */
    public List<String> cachedAdIds;
    public boolean cacheEnabled;
    /**
     * Built by onResult or, if still missing, by onRewardVerify; release releases it.
     */
    public AdWrapper rewardTask;
    public ScopedKey rewardRequest;
    /**
     * Set after showRewardVideoAd is called so repeated onShow calls return early; initAndLoad
     * clears it.
     */
    public AtomicBoolean showing = new AtomicBoolean();
    /**
     * Limits click counting and the click event to the first onAdClicked after each initAndLoad,
     * while the listener still hears every click.
     */
    public boolean clickReported;
    public boolean rewardGranted;

    /**
     * Replaces rewardTask with a new AdWrapper for the current ad code and listener each time a
     * result arrives.
     */
    @Override
    public void onResult(Placeholder2 result) {
        this.result = result;
        rewardTask = new AdWrapper(activity, appKey, adCode, placementId, listener);
    }


    /**
     * release runs first so a pending onDismiss timeout and the previous reward task are dropped
     * before any state is reset.
     */
    public void initAndLoad(String adCode) {
        release();
        persistentStore = TimedCounterStore.getInstance(activity);
        configStore = PreferenceStore2.getInstance(activity, AdConstants3.configPrefsName);

        handler = new Handler(Looper.getMainLooper());
        // mode is the per-app int from config; onDismiss and the load callback both branch on mode
        // 1.
        mode = AdUtils2.getIntConfigOrDefault(configStore, appKey);

        getTracker().setStage("");
        String cacheKey = AdConstants.cachePlacementId;
        String splashKey = AdConstants.splashPlacementId;
        // isTypeOne marks the cache placement and isTypeTwo the splash placement, compared against
        // the ids in AdConstants.
        isTypeOne = TextUtils.equals(placementId, cacheKey);
        isTypeTwo = TextUtils.equals(placementId, splashKey);

        rewardRequest = new ScopedKey(appKey, placementId, this.adCode);
        rewardRequest.setCached(false);
        // loadState returns to 0 so that a failure during this load is reported by
        // loadNextCachedAd.
        loadState = new AtomicInteger(0);
        showing.set(false);
        clickReported = false;
        cacheEnabled = AdConfigReader.SingletonHolder.INSTANCE.isEnabledFlag(configStore, appKey, placementId);
        if (cacheEnabled) {
            // splitCodes turns the saved pool string into the fallback ids that loadNextCachedAd
            // uses.
            String pool = AdUtils2.getSavedConfigValue(configStore, appKey, placementId);
            if (!TextUtils.isEmpty(pool)) cachedAdIds = splitCodes(pool);
        }
        loading = false;
        loaded = false;
        rewardGranted = false;
        loadRewardVideo(adCode);
    }


    /**
     * Also called by loadNextCachedAd with each fallback id. An empty id reports 100002, and an id
     * that AdUtils2.convertLong maps to 0 reports 100007; neither case sends a request.
     */
    public final void loadRewardVideo(String adCode) {
        if (TextUtils.isEmpty(adCode)) {
            AdUtils2.notifyError(listener, 100002, EncodedStrings.emptyAdIdMessage);
            return;
        }
        // adCode is updated before the checks, so the request key and tracker below record the id
        // actually tried.
        this.adCode = adCode;
        long kwadId = AdUtils2.convertLong(adCode);
        if (kwadId == 0) {
            AdUtils2.notifyError(listener, 100007, EncodedStrings.invalidAdIdMessage);
            String event = AdConstants3.eventInvalidId;
            reportEvent(configStore, placementId);
            return;
        }
        KsScene kad = new KsScene.Builder(kwadId).build();
        KsLoadManager loadManager = KsAdSDK.getLoadManager();
        // Without a load manager, error 22001000 goes through notifyLoadFailed and no request is
        // made.
        if (loadManager == null) {
            notifyLoadFailed(22001000, EncodedStrings.sdkNotReadyMessage);
            return;
        }
        loadManager.loadRewardVideoAd(kad, new KsLoadManager.RewardVideoAdListener() {

            @Override
            public void onError(int code, String message) {
                String event = AdConstants3.eventLoadError;
                String.valueOf(code + message);
                reportEvent(configStore, placementId);
                loadNextCachedAd();
            }

            @Override
            public void onRewardVideoResult(List<KsRewardVideoAd> list) {

            }

            @Override
            public void onRewardVideoAdLoad(List<KsRewardVideoAd> list) {
                // An empty list is error 1000018 and a null first entry is 1000019; unlike
                // onError, neither tries a pooled id.
                if(AdUtils2.isEmptyCollection(list)){
                    AdUtils2.notifyError(listener, 1000018, EncodedStrings.emptyAdListMessage);
                    return;
                }

                rewardAd = list.get(0);
                if (rewardAd == null) {
                    AdUtils2.notifyError(listener, 1000019, EncodedStrings.nullAdMessage);
                    return;
                }
                // The ad's playback, click, reward and close events come back to this object's
                // listener methods.
                rewardAd.setRewardAdInteractionListener(KsRewardAd.this);
                // With mode 1 on a placement other than the cache one, loaded is not announced
                // here.
                if (isTypeOne || mode != 1) {
                    // For the splash placement in mode 1, onDismiss is where notifyLoaded is
                    // called instead.
                    notifyLoaded(listener, KsRewardAd.this);
                }
                onReady(KsRewardAd.this);
            }
        });
        // The request key, tracker id and loading stage take the id used for this attempt, so each
        // fallback overwrites them.
        rewardRequest.setToken(this.adCode);
        getTracker().setAdId(this.adCode);
        getTracker().setStage(AdConstants3.stageLoading);
        String event = AdConstants3.eventLoadStart;
        reportEvent(configStore, placementId);
    }


    /**
     * Acts only for mode 1 on the splash placement. A loaded ad is announced, and shown if
     * autoShow is set. Otherwise a config timeout reports 120001 unless loading has finished by
     * then.
     */
    @Override
    public synchronized void onDismiss() {
        if (mode != 1) return;
        if (!isTypeTwo) return;
        if (handler == null) handler = new Handler(Looper.getMainLooper());
        if (loaded) {
            // Posted rather than run directly so notifyLoaded and onShow run on the main looper.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (loaded) notifyLoaded(listener, KsRewardAd.this);
                    if (autoShow) onShow();
                }
            });
        } else {
            // State 2 stops loadNextCachedAd from reporting its own 120001, so the timeout below
            // is the only place this failure is reported.
            loadState = new AtomicInteger(2);
            long timeout = AdConfigReader.SingletonHolder.INSTANCE.getTimeoutConfig(configStore, appKey, placementId);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (!loaded) {
                            reportFailure(120001, EncodedStrings.rewardTimeoutMessage);
                        } else {
                            if (loaded) notifyLoaded(listener, KsRewardAd.this);
                            if (autoShow) onShow();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        AdUtils2.notifyAdError((AdListener2) listener, 100009, EncodedStrings.exceptionMessage);
                    }
                }
            }, timeout);
        }

    }


    @Override
    public void onShow() {
        // Each guard reports its own code: null activity 1000016, no ad 1000012, disabled ad
        // 1000011, reward already granted 1000016 again. The video plays only after all guards
        // pass.
        if (showing.get()) return;
        if (activity == null) {
            AdUtils2.notifyAdError((AdListener2) listener, 1000016, EncodedStrings.nullActivityMessage);
            return;
        }
        if (rewardAd == null) {
            AdUtils2.notifyAdError((AdListener2) listener, 1000012, EncodedStrings.notLoadedMessage);
            return;
        }
        if (!rewardAd.isAdEnable()) {
            AdUtils2.notifyAdError((AdListener2) listener, 1000011, EncodedStrings.adDisabledMessage);
            return;
        }
        if (rewardGranted) {
            AdUtils2.notifyAdError((AdListener2) listener, 1000016, EncodedStrings.alreadyRewardedMessage);
            return;
        }

        // The config tracking flag decides whether video sound is enabled, and
        // showLandscape(false) keeps playback out of landscape.
        boolean trackingEnabled = AdConfigReader.SingletonHolder.INSTANCE.getTrackingFlag(configStore, appKey, placementId);
        KsVideoPlayConfig config = new KsVideoPlayConfig.Builder().videoSoundEnable(trackingEnabled).showLandscape(false).build();

        rewardAd.showRewardVideoAd(activity, config);
        showing.set(true);
        String event = AdConstants3.eventShow;
        reportEvent(configStore, placementId);
    }

    @Override
    public void onAdClicked() {
        if (listener != null) listener.onAdClick();
        if (clickReported) return;

        // persistentStore is the TimedCounterStore from initAndLoad, whose values are cleared when
        // its 24-hour window passes.
        AdUtils2.incrementClickCount(persistentStore, appKey, placementId);
        clickReported = true;
        String event = AdConstants3.eventClick;
        reportEvent(configStore, placementId);

    }

    @Override
    public void onExtraRewardVerify(int i) {

    }

    /**
     * The listener gets onAdClose on every page dismissal, whether or not a reward was granted.
     */
    @Override
    public void onPageDismiss() {
        if (listener != null) listener.onAdClose();
        String event = AdConstants3.eventClose;
        reportEvent(configStore, placementId);

    }

    /**
     * Creates the request key and reward task here if they are still missing. rewardGranted turns
     * true only when load() does not throw, and it then blocks onShow.
     */
    @Override
    public void onRewardVerify(Map<String, Object> map) {
        if (listener != null) listener.onAdDone();
        String event = AdConstants3.eventReward;
        reportEvent(configStore, placementId);
        // These null checks cover a reward that arrives before initAndLoad or onResult has set the
        // fields.
        if (rewardRequest == null) {
            rewardRequest = new ScopedKey(appKey, placementId, adCode);
        }
        // The request is marked cached once the reward is verified; release sets it back to false.
        rewardRequest.setCached(true);
        if (rewardTask == null) {
            rewardTask = new AdWrapper(activity, appKey, adCode, placementId, listener);
            if (this.configStore != null) {
                String taskEvent = AdConstants3.eventRewardTaskCreated;
                reportEvent(configStore, placementId);
            }
        }
        try {
            rewardTask.load();
            rewardGranted = true;
        } catch (Exception e) {
            e.printStackTrace();
            AdUtils2.notifyError(listener, 2100001, EncodedStrings.rewardTaskErrorMessage);
        }
    }

    @Override
    public void onRewardStepVerify(int i, int i1) {

    }

    @Override
    public void onVideoPlayEnd() {
        String event = AdConstants3.eventPlayEnd;
        reportEvent(configStore, placementId);
    }

    @Override
    public void onVideoPlayError(int i, int i1) {

    }

    /**
     * On each play start, persistentStore goes to the show-count and last-show-time helpers and
     * the tracker stage moves to playing.
     */
    @Override
    public void onVideoPlayStart() {

        if (listener != null) listener.onAdShow();
        AdUtils2.incrementShowCount(persistentStore, appKey, placementId);
        AdUtils2.saveLastShowTime(persistentStore, appKey, placementId);
        getTracker().setStage(AdConstants3.stagePlaying);
        String event = AdConstants3.eventPlayStart;
        reportEvent(configStore, placementId);

    }

    @Override
    public void onVideoSkipToEnd(long l) {

    }


    /**
     * An empty app key is replaced by AdConstants3.defaultRewardKey before the base class receives
     * it.
     */
    public KsRewardAd(String appKey, String placementId, Activity activity, String adCode, AdCallback adCallback) {
        super(TextUtils.isEmpty(appKey) ? AdConstants3.defaultRewardKey : appKey, placementId, activity, adCode, adCallback);
    }

    @Override
    public void setCallback(StateCallback stateCallback) {
        this.stateCallback = stateCallback;
    }

    @Override
    public void setAutoPlay(boolean autoShow) {
        this.autoShow = autoShow;
    }

    @Override
    public void refreshState() {
        if (isTypeTwo) {

        }
    }

    @Override
    public String getPosId() {
        return placementId;
    }

    /**
     * restart loads with autoShow off. start loads with it on, so onDismiss shows the ad once it
     * is loaded.
     */
    @Override
    public void restart() {
        autoShow = false;
        initAndLoad(adCode);
    }

    @Override
    public void start() {
        autoShow = true;
        initAndLoad(adCode);
    }

    /**
     * Runs first in initAndLoad; clearing the handler cancels onDismiss timeouts. Any Throwable is
     * printed, so this method does not throw.
     */
    @Override
    public void release() {
        try {
            if (rewardRequest != null) rewardRequest.setCached(false);
            if (rewardTask != null) rewardTask.release();
            if (handler != null) handler.removeCallbacksAndMessages(null);
        }catch (Throwable exception){
            exception.printStackTrace();
        }

    }

    @Override
    public void setRefreshing(boolean b) {

    }

    // Falls back to the next cached id, or reports a failure when none is left.
    public final synchronized void loadNextCachedAd() {
        if (!cacheEnabled) {
            // No report when loadState is 2, because the onDismiss timeout will report 120001
            // itself.
            if (loadState.get() != 2) {
                notifyLoadFailed(120001, EncodedStrings.rewardTimeoutMessage);
            }
            return;
        }
        if (AdUtils2.isEmptyCollection(cachedAdIds)) {
            if (loadState.get() != 2) {
                notifyLoadFailed(120001, EncodedStrings.rewardTimeoutMessage);
            }
            return;
        }
        // Taking ids from the front tries each pooled id once. Example: with pool [a, b], a is
        // tried, then b, then 120001 is reported.
        String nextAdId = cachedAdIds.remove(0);
        loadRewardVideo(nextAdId);
    }


    @Override
    public void onRewardVerify() {

    }
}
