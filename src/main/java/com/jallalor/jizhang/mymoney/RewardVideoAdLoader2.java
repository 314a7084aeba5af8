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

/**
 * Loads and shows a rewarded video through the ad SDK. It can fall back to further configured slot
 * IDs and reports each step to listener.
 */
public class RewardVideoAdLoader2 extends AdBaseLoader implements ResultListener, TTRewardVideoAd.RewardAdInteractionListener {

    public void load(String codeId) {
        // Releasing first keeps callbacks and the reward wrapper from an earlier load from firing
        // into this one.
        releaseAd();

        counterStore = TimedCounterStore.getInstance(activity);
        prefStore = PreferenceStore2.getInstance(activity, AdConstants3.PREF_NAME);
        handler = new Handler(Looper.getMainLooper());

        loadMode = AdUtils2.getIntConfigOrDefault(prefStore, source);
        getTracker().setStatus("");

        primaryPlacement = TextUtils.equals(placement, AdConstants.PRIMARY_PLACEMENT);
        secondaryPlacement = TextUtils.equals(placement, AdConstants.SECONDARY_PLACEMENT);
        requestFinished = false;
        timeoutHelper = new ScopedKey(source, placement, slotId);
        timeoutHelper.setCached(false);
        // A fresh state on each load. The value 2 means the timeout in awaitLoaded will report the
        // failure.
        loadState = new AtomicInteger(0);
        shownFlag.set(false);
        videoBarClicked = false;


        // With auto-retry on, the configured slot list is parsed here and consumed from the front
        // by loadNextSlot.
        autoRetry = AdConfigReader.SingletonHolder.INSTANCE.isEnabledFlag(prefStore, source, placement);
        if (autoRetry) {
            String slotIdsStr = AdUtils2.getKeyedConfigValue(prefStore, source, placement);
            if (!TextUtils.isEmpty(slotIdsStr)) {
                pendingSlotIds = parseCodeIds(slotIdsStr);
            }
        }
        loaded = false;
        rewarded = false;

        loadRewardVideoAd2(codeId);
    }

    public void loadRewardVideoAd2(String mCodeId) {
        // An empty ID fails at once, without any SDK call.
        if (android.text.TextUtils.isEmpty(mCodeId)) {
            AdUtils2.notifyAdError(listener, 100002, EncodedStrings.encodedLowerG);
            return;
        }
        this.slotId = mCodeId;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mCodeId)
                .build();


        TTAdSdk.getAdManager().createAdNative(activity).loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {


            @Override
            public void onError(int i, String s) {


                PreferenceStore2 pref = prefStore;
                String key = AdConstants3.EVENT_LOAD_ERROR;
                String channelId = placement;
                String message = String.valueOf(i + s);
                logError(pref, channelId);
                // A load error moves on to the next slot instead of failing directly.
                loadNextSlot();
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {

                if (ad == null) {
                    AdUtils2.notifyAdError(listener, 1000019, EncodedStrings.encodedUpperJ);
                    return;
                }

                rewardAd = ad;
                rewardAd.setRewardAdInteractionListener(RewardVideoAdLoader2.this);
                rewardAd.setDownloadListener(new AdDownloadListener());
            }


            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {



                // Reports loaded here for the primary placement or when loadMode is not 1.
                // Otherwise awaitLoaded reports it.
                if (primaryPlacement || loadMode != 1) {
                    dispatchLoaded(listener, RewardVideoAdLoader2.this);
                }
                if (shouldShow(RewardVideoAdLoader2.this)) {
                    showRewardAd();
                }
            }

            @Override
            public void onRewardVideoCached() {

            }

        });

        // These run right after the request is issued, before any SDK callback.
        timeoutHelper.setToken(slotId);
        getTracker().setCodeId(slotId);
        getTracker().setStatus(AdConstants3.STATUS_LOADING);
        String key = AdConstants3.EVENT_LOAD_START;
        logEvent(prefStore, placement);
    }


    /**
     * Acts only when loadMode is 1 and the placement is secondary. If already loaded, it reports
     * at once and optionally shows. Otherwise it sets loadState to 2 and waits the configured
     * timeout before reporting.
     */
    @Override
    public synchronized void awaitLoaded() {
        if (loadMode != 1) {
            return;
        }
        if (!secondaryPlacement) {
            return;
        }
        if (loaded) {
            if (loaded) {
                dispatchLoaded(listener, this);
            }
            if (showOnLoad) {
                showRewardAd();
            }
            return;
        }
        loadState = new AtomicInteger(2);

        // handler can still be null when this runs before load.
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        long timeout = AdConfigReader.SingletonHolder.INSTANCE.getTimeoutConfig(prefStore, source, placement);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (loaded) {
                        if (loaded) {
                            dispatchLoaded(listener, RewardVideoAdLoader2.this);
                        }
                        if (showOnLoad) {
                            showRewardAd();
                        }
                    } else {
                        failLoad(120001, EncodedStrings.encodedLowerL);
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
    public void setSilent(boolean silent) {

    }

    /**
     * Checks in order: already shown, no activity, no ad, not loaded, already rewarded. Only the
     * first returns without an error. shownFlag is set after the show call, so later calls do
     * nothing.
     */
    @Override
    public void showRewardAd() {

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
        shownFlag.set(true);
        String key = AdConstants3.EVENT_SHOW_CALLED;
        logEvent(prefStore, placement);
    }

    @Override
    public void onAdShow() {
        AdListener2 _listener = listener;
        if (_listener != null) {
            _listener.onAdShow();
        }

        AdUtils2.incrementClickCount(counterStore, source, placement);

        AdUtils2.saveLastShowTime(counterStore, source, placement);
        getTracker().setStatus(AdConstants3.STATUS_SHOWN);
        String key = AdConstants3.EVENT_AD_SHOW;
        logEvent(prefStore, placement);
    }

    @Override
    public void onRewardArrived(boolean isValid, int stage, Bundle params) {

    }

    @Override
    public void onAdVideoBarClick() {
        // Only the first bar click of each load is reported. load clears the flag.
        if (videoBarClicked) {
            return;
        }
        AdCallback _listener = listener;
        if (_listener != null) {
            _listener.onAdClick();
        }
        AdUtils2.incrementShowCount(counterStore, source, placement);
        videoBarClicked = true;
        String key = AdConstants3.EVENT_AD_CLICK;
        logEvent(prefStore, placement);
    }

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
        logEvent(prefStore, placement);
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

        // Recreated when absent, so the cached flag can always be set.
        if (timeoutHelper == null) {
            timeoutHelper = new ScopedKey(source, placement, slotId);
        }
        timeoutHelper.setCached(true);
        // The wrapper and the reward event are created once and reused by later verifications.
        // rewarded is set only if load succeeds, and it then blocks showRewardAd.
        if (rewardHandler == null) {
            rewardHandler = new AdWrapper(activity, source, slotId, placement, listener);
            PreferenceStore2 pref = prefStore;
            if (pref != null) {
                String key = AdConstants3.EVENT_REWARD;
                String channelId = placement;
                logEvent(pref, channelId);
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
        adConfig = result;
        rewardHandler = new AdWrapper(activity, source, slotId, placement, listener);
    }

    @Override
    public void releaseAd() {
        // Each step is guarded, and any Throwable is only logged, so releaseAd never throws.
        try {
            if (timeoutHelper != null) {
                timeoutHelper.setCached(false);
            }
            if (rewardHandler != null) {
                rewardHandler.release();
            }
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Without auto-retry, or with no slots left, failure is reported unless loadState 2 shows the
     * timeout will report it. Otherwise the next ID is removed from the front and loaded.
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
        String nextSlotId = pendingSlotIds.remove(0);
        loadRewardVideoAd2(nextSlotId);
    }

    @Override
    public void loadAndShow() {
        showOnLoad = true;
        load(slotId);
    }

    @Override
    public void preload() {
        showOnLoad = false;
        load(slotId);
    }

    @Override
    public String getPlacement() {
        return placement;
    }

    @Override
    public void setStateListener(AdStateListener listener) {
        stateListener = listener;
    }

    @Override
    public void setShowOnLoad(boolean showOnLoad) {
        this.showOnLoad = showOnLoad;
    }

    @Override
    public void refreshState() {
        boolean secondary = secondaryPlacement;
    }

    public AdWrapper rewardHandler;
    public TTRewardVideoAd rewardAd;

    public ScopedKey timeoutHelper;

    public AtomicInteger loadState = new AtomicInteger(0);
    public AtomicBoolean shownFlag = new AtomicBoolean();
    public boolean videoBarClicked;
    public boolean autoRetry;
    public List<String> pendingSlotIds;


    public RewardVideoAdLoader2(String debugTag, String pid, Activity activity, String adType, AdCallback listener) {
        // An empty debugTag falls back to the default source.
        super(TextUtils.isEmpty(debugTag) ? AdConstants3.DEFAULT_SOURCE : debugTag, pid, activity, adType, listener);


    }

    public boolean rewarded;
}
