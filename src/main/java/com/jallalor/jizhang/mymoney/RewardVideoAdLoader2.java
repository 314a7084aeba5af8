/*
 * Loads and shows a rewarded video through the ad SDK for one placement. It reports each stage to
 * the listener, to stored show and click counters, and as tracked events. load resets per-load
 * state, reads the load mode and an optional list of backup slot ids, and then loadRewardVideoAd2
 * requests an ad; after SDK errors, loadNextSlot retries with each backup id in turn. Once an ad
 * arrives, this class receives the SDK's playback callbacks as the ad's interaction listener.
 * Depending on mode and placement, success is reported when the video is cached, in onDismiss, or
 * after a timeout.
 */
package com.jallalor.jizhang.mymoney;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class RewardVideoAdLoader2 extends AdBaseLoader implements ResultListener, TTRewardVideoAd.RewardAdInteractionListener {

    /**
     * Called by start and restart with the current adCode. The release call first drops the
     * previous load's pending handler work and reward wrapper.
     */
    public void load(String codeId) {
        release();

        persistentStore = TimedCounterStore.getInstance(activity);
        configStore = PreferenceStore2.getInstance(activity, AdConstants3.PREF_NAME);
        handler = new Handler(Looper.getMainLooper());

        // Read fresh on each load. onRewardVideoCached and onDismiss both branch on this value.
        mode = AdUtils2.getIntConfigOrDefault(configStore, appKey);
        getTracker().setStage("");

        isTypeOne = TextUtils.equals(placementId, AdConstants.PRIMARY_PLACEMENT);
        isTypeTwo = TextUtils.equals(placementId, AdConstants.SECONDARY_PLACEMENT);
        requestFinished = false;
        timeoutHelper = new ScopedKey(appKey, placementId, adCode);
        timeoutHelper.setCached(false);
        // A fresh state on each load. The value 2 means the timeout in onDismiss will report the
        // failure.
        loadState = new AtomicInteger(0);
        // Both reset here, so onShow and onAdVideoBarClick act once per load.
        shownFlag.set(false);
        videoBarClicked = false;


        autoRetry = AdConfigReader.SingletonHolder.INSTANCE.isEnabledFlag(configStore, appKey, placementId);
        if (autoRetry) {
            String slotIdsStr = AdUtils2.getSavedConfigValue(configStore, appKey, placementId);
            if (!TextUtils.isEmpty(slotIdsStr)) {
                // loadNextSlot consumes this list from the front.
                pendingSlotIds = splitCodes(slotIdsStr);
            }
        }
        // Cleared just before the request, so onShow stays blocked until loaded is set again.
        loaded = false;
        rewarded = false;

        loadRewardVideoAd2(codeId);
    }

    public void loadRewardVideoAd2(String mCodeId) {
        // An empty id fails at once with code 100002, and no request is sent.
        if (android.text.TextUtils.isEmpty(mCodeId)) {
            AdUtils2.notifyAdError(listener, 100002, EncodedStrings.encodedLowerG);
            return;
        }
        // Stored so the timeout key, the tracker and the reward wrapper use the id actually
        // requested, which may be a backup slot.
        this.adCode = mCodeId;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mCodeId)
                .build();


        TTAdSdk.getAdManager().createAdNative(activity).loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {


            // Reports a load-error event, then lets loadNextSlot either retry with a backup id or
            // report the failure.
            @Override
            public void onError(int i, String s) {


                PreferenceStore2 pref = configStore;
                String key = AdConstants3.EVENT_LOAD_ERROR;
                String channelId = placementId;
                String message = String.valueOf(i + s);
                reportEvent(pref, channelId);
                loadNextSlot();
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {

                // A null ad fails with 1000019 and registers no listener, so no playback callbacks
                // follow for it.
                if (ad == null) {
                    AdUtils2.notifyAdError(listener, 1000019, EncodedStrings.encodedUpperJ);
                    return;
                }

                rewardAd = ad;
                rewardAd.setRewardAdInteractionListener(RewardVideoAdLoader2.this);
                rewardAd.setDownloadListener(new AppDownloadListener());
            }


            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {



                // Reports loaded here for the primary placement or when loadMode is not 1.
                // Otherwise onDismiss reports it.
                if (isTypeOne || mode != 1) {
                    notifyLoaded(listener, RewardVideoAdLoader2.this);
                }
                // onShow still applies its own guards, so a cached ad with a shown or rewarded
                // flag set is not shown again.
                if (shouldShow(RewardVideoAdLoader2.this)) {
                    onShow();
                }
            }

            @Override
            public void onRewardVideoCached() {

            }

        });

        // These run right after the request is issued. The load-start event is therefore reported
        // for every attempt, backup slots included.
        timeoutHelper.setToken(adCode);
        getTracker().setAdId(adCode);
        getTracker().setStage(AdConstants3.STATUS_LOADING);
        String key = AdConstants3.EVENT_LOAD_START;
        reportEvent(configStore, placementId);
    }


    @Override
    public synchronized void onDismiss() {
        if (mode != 1) {
            return;
        }
        if (!isTypeTwo) {
            return;
        }
        if (loaded) {
            if (loaded) {
                notifyLoaded(listener, this);
            }
            if (autoShow) {
                onShow();
            }
            return;
        }
        // While loadState holds 2, loadNextSlot stays silent when it runs out of slots. For
        // example, with no retry, an SDK error leaves the failure report to the delayed task
        // below.
        loadState = new AtomicInteger(2);

        // onDismiss can run before any load has created the handler.
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        // The wait comes from per-placement config read at the time of the call.
        long timeout = AdConfigReader.SingletonHolder.INSTANCE.getTimeoutConfig(configStore, appKey, placementId);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (loaded) {
                        if (loaded) {
                            notifyLoaded(listener, RewardVideoAdLoader2.this);
                        }
                        if (autoShow) {
                            onShow();
                        }
                    } else {
                        // If the ad is still not loaded when the delay ends, the failure is
                        // reported as 120001.
                        reportFailure(120001, EncodedStrings.encodedLowerL);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    AdListener2 _listener = listener;
                    AdUtils2.notifyAdError(_listener, 100009, EncodedStrings.encodedLowerF);
                }
            }
        }, timeout);
    }



    @Override
    public void setRefreshing(boolean silent) {

    }

    @Override
    public void onShow() {

        // The checks run in order, and each failure reports its own code. For example, a call
        // before any ad arrived fails with 1000012, and an ad that arrived but is not loaded fails
        // with 1000011. A repeat call after a show returns silently.
        if (shownFlag.get()) {
            return;
        }
        if (activity == null) {
            AdUtils2.notifyAdError(listener, 1000016, EncodedStrings.encodedUpperG);
            return;
        }
        TTRewardVideoAd ttRewardVideoAd = rewardAd;
        if (ttRewardVideoAd == null) {
            AdUtils2.notifyAdError(listener, 1000012, EncodedStrings.encodedUpperC);
            return;
        }
        if (loaded == false) {
            AdUtils2.notifyAdError(listener, 1000011, EncodedStrings.encodedUpperB);
            return;
        }
        if (rewarded) {
            AdUtils2.notifyAdError(listener, 1000016, EncodedStrings.encodedUpperH);
            return;
        }
        ttRewardVideoAd.showRewardVideoAd(activity);
        // Set only after showRewardVideoAd returns, so a throw there leaves shownFlag false.
        shownFlag.set(true);
        String key = AdConstants3.EVENT_SHOW_CALLED;
        reportEvent(configStore, placementId);
    }

    @Override
    public void onAdShow() {
        AdListener2 _listener = listener;
        if (_listener != null) {
            _listener.onAdShow();
        }

        // The show count and the last-show time are stored per appKey and placementId, so they
        // persist across loads.
        AdUtils2.incrementShowCount(persistentStore, appKey, placementId);

        AdUtils2.saveLastShowTime(persistentStore, appKey, placementId);
        getTracker().setStage(AdConstants3.STATUS_SHOWN);
        String key = AdConstants3.EVENT_AD_SHOW;
        reportEvent(configStore, placementId);
    }

    @Override
    public void onRewardArrived(boolean isValid, int stage, Bundle params) {

    }

    @Override
    public void onAdVideoBarClick() {
        // Only the first bar click per load is forwarded and counted. load resets the flag.
        if (videoBarClicked) {
            return;
        }
        AdCallback _listener = listener;
        if (_listener != null) {
            _listener.onAdClick();
        }
        AdUtils2.incrementClickCount(persistentStore, appKey, placementId);
        videoBarClicked = true;
        String key = AdConstants3.EVENT_AD_CLICK;
        reportEvent(configStore, placementId);
    }

    /**
     * Only forwards the close to the listener. No load state is reset here.
     */
    @Override
    public void onAdClose() {
        AdCallback _listener = listener;
        if (_listener != null) {
            _listener.onAdClose();
        }
    }

    @Override
    public void onVideoComplete() {

        String key = AdConstants3.EVENT_VIDEO_COMPLETE;
        reportEvent(configStore, placementId);
    }

    @Override
    public void onVideoError() {

    }

    @Override
    public void onRewardVerify(boolean rewardVerify,
                               int rewardAmount,
                               String rewardName,
                               int errorCode,
                               String errorMsg) {

        if (timeoutHelper == null) {
            timeoutHelper = new ScopedKey(appKey, placementId, adCode);
        }
        // Runs before the verification check, so even an unverified callback marks the key as
        // cached.
        timeoutHelper.setCached(true);
        // A verification the SDK failed grants nothing.
        if (!rewardVerify) {
            return;
        }
        // The wrapper and the reward event are created once per load and reused by later
        // verifications. rewarded is set only if load succeeds, and it then blocks onShow.
        if (rewardHandler == null) {
            rewardHandler = new AdWrapper(activity, appKey, adCode, placementId, listener);
            PreferenceStore2 pref = configStore;
            if (pref != null) {
                String key = AdConstants3.EVENT_REWARD;
                String channelId = placementId;
                reportEvent(pref, channelId);
            }
        }
        try {
            rewardHandler.load();
            rewarded = true;
        } catch (Exception e) {
            e.printStackTrace();
            AdListener2 _listener = listener;
            AdUtils2.notifyAdError(_listener, 2100001, EncodedStrings.encodedLowerM);
        }

    }

    @Override
    public void onSkippedVideo() {

    }

    @Override
    public void onResult(Placeholder2 result) {
        result = result;
        // Replaces rewardHandler with a new wrapper built from the current ids.
        rewardHandler = new AdWrapper(activity, appKey, adCode, placementId, listener);
    }

    @Override
    public void release() {
        // Each step is guarded, and any Throwable is only logged, so release never throws.
        try {
            if (timeoutHelper != null) {
                timeoutHelper.setCached(false);
            }
            if (rewardHandler != null) {
                rewardHandler.release();
                rewardHandler = null;
            }
            if (handler != null) {
                // This also drops the pending onDismiss timeout, so a released loader never
                // reports that late failure.
                handler.removeCallbacksAndMessages(null);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * For example, with pendingSlotIds [a, b], the first error loads a, the second loads b, and
     * the third finds the list empty and reports 120001, unless loadState is 2.
     */
    public final synchronized void loadNextSlot() {
        if (!autoRetry) {
            if (loadState.get() != 2) {
                notifyLoadFailed(120001, EncodedStrings.encodedLowerL);
            }
            return;
        }
        List<String> slots = pendingSlotIds;
        if (AdUtils2.isEmptyCollection(slots)) {
            if (loadState.get() != 2) {
                notifyLoadFailed(120001, EncodedStrings.encodedLowerL);
            }
            return;
        }
        // Removing the id from the list means each backup is tried at most once per load.
        String nextSlotId = pendingSlotIds.remove(0);
        loadRewardVideoAd2(nextSlotId);
    }

    @Override
    public void start() {
        autoShow = true;
        // Reloads the current adCode and shows it automatically once ready.
        load(adCode);
    }

    @Override
    public void restart() {
        autoShow = false;
        // Reloads without showing automatically. The caller must call onShow later.
        load(adCode);
    }

    @Override
    public String getPosId() {
        return placementId;
    }

    @Override
    public void setCallback(StateCallback listener) {
        stateCallback = listener;
    }

    @Override
    public void setAutoPlay(boolean autoShow) {
        this.autoShow = autoShow;
    }

    @Override
    public void refreshState() {
        boolean secondary = isTypeTwo;
    }

    public AdWrapper rewardHandler;
    public TTRewardVideoAd rewardAd;

    public ScopedKey timeoutHelper;

    /**
     * Only the values 0 and 2 are set in this class.
     */
    public AtomicInteger loadState = new AtomicInteger(0);
    public AtomicBoolean shownFlag = new AtomicBoolean();
    public boolean videoBarClicked;
    public boolean autoRetry;
    public List<String> pendingSlotIds;


    public RewardVideoAdLoader2(String debugTag, String pid, Activity activity, String adType, AdCallback listener) {
        // A null or empty debugTag falls back to DEFAULT_SOURCE.
        super(TextUtils.isEmpty(debugTag) ? AdConstants3.DEFAULT_SOURCE : debugTag, pid, activity, adType, listener);


    }

    public boolean rewarded;
}
