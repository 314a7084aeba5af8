/*
 * Loads and shows a rewarded video through the OneWay SDK and reports progress to the AdCallback
 * and the stats. initAd resets all per-load state, reads loadType and the fallback settings from
 * PreferenceStore2, and calls requestAd, which creates and loads an OWRewardedAd for a slot token.
 * SDK callbacks drive the rest: onAdReady notifies readiness, onSdkError moves through the
 * alternative slot tokens via showNextReward, and a COMPLETED onAdFinish grants the reward through
 * an AdWrapper. showAd refuses to show while already showing or after a reward. A main-thread
 * Handler runs onDismiss's delayed checks and is cleared by releaseResources.
 */
package com.jallalor.jizhang.mymoney;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import mobi.oneway.export.Ad.OWRewardedAd;
import mobi.oneway.export.AdListener.OWRewardedAdListener;
import mobi.oneway.export.enums.OnewayAdCloseType;
import mobi.oneway.export.enums.OnewaySdkError;

/**
 * 基于 {@link OWRewardedAd} 的激励视频广告加载器
 */
public class RewardVideoAd2 extends AdBaseLoader
        implements ResultListener, OWRewardedAdListener {

    /**
     * True when fallback slot tokens are enabled for this key and channel; it is set in initAd.
     */
    public boolean cached;

    public AdWrapper rewardTask;
    public OWRewardedAd rewardedAd;

    public ScopedKey statsHelper;

    /**
     * Alternative slot tokens, taken from the front by showNextReward; pendingCount is their
     * number at initAd time, and retryIndex counts the attempts made.
     */
    public List<String> pendingIds;
    public int pendingCount;
    public int retryIndex;

    public boolean clicked;
    public boolean rewardEarned;

    /**
     * The value 2 marks that onDismiss has armed its timeout, which stops showNextReward from
     * reporting loadFailed itself.
     */
    public AtomicInteger loadState = new AtomicInteger(0);
    /**
     * Set once show() has been called, and it blocks repeated showAd calls until initAd resets it.
     */
    public AtomicBoolean showing = new AtomicBoolean();

    /**
     * 激励视频广告包装类的构造方法
     *
     * @param adKey    为空时使用默认值
     * @param activity
     * @param token
     * @param callback 回调
     */
    public RewardVideoAd2(String adKey, String channel, Activity activity,
                          String token, AdCallback callback) {
        // An empty adKey falls back to the default key constant.
        super(TextUtils.isEmpty(adKey) ? AdConstants3.DEFAULT_AD_KEY : adKey,
                channel, activity, token, callback);
    }

    @Override
    public void setCallback(StateCallback callback) {
        stateCallback = callback;
    }

    @Override
    public void setRetryFlag(boolean flag) {
        showRequested = flag;
    }

    @Override
    public void releaseResources() {
        // Each resource is released and set to null, and any throwable is printed so cleanup never
        // fails the caller.
        try {
            if (statsHelper != null) {
                statsHelper.setCached(false);
            }

            if (rewardTask != null) {
                rewardTask.release();
                rewardTask = null;
            }

            if (rewardedAd != null) {
                rewardedAd.destory();
                rewardedAd = null;
            }

            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public void setMuted(boolean mute) {
        // 不设置
    }

    @Override
    public void retry() {
        // Reloads with showRequested set, so once the ad is ready onDismiss's deferred check also
        // shows it; retryLoad does the same load without showing.
        showRequested = true;
        initAd(token);
    }

    @Override
    public void onShow() {
        boolean secondary = isSecondaryChannel;
    }

    @Override
    public void onResult(Placeholder2 result) {
        this.result = result;

        // Creating the wrapper here means onAdFinish reuses it and does not report the reward
        // event itself.
        rewardTask = new AdWrapper(activity, appKey, token, channel, callback);
    }

    @Override
    public String getPlacementId() {
        return channel;
    }

    @Override
    public void retryLoad() {
        showRequested = false;
        initAd(token);
    }

    public void initAd(String adToken) {
        // The old ad, wrapper and all pending handler messages are released first, so delayed
        // runnables from a previous load cannot fire for the new one.
        releaseResources();

        stateStore = TimedCounterStore.getInstance(activity);
        configStore = PreferenceStore2.getInstance(activity, AdConstants3.PREFS_NAME);
        handler = new Handler(Looper.getMainLooper());

        loadType = AdUtils2.getIntConfigOrDefault(configStore, appKey);

        getStats().setStage("");

        String primary = AdConstants.PRIMARY_CHANNEL;
        String secondary = AdConstants.SECONDARY_CHANNEL;
        isPrimaryChannel = TextUtils.equals(channel, primary);
        isSecondaryChannel = TextUtils.equals(channel, secondary);

        statsHelper = new ScopedKey(appKey, channel, token);
        statsHelper.setCached(false);

        loadState = new AtomicInteger(0);
        showing.set(false);

        clicked = false;
        retryIndex = 0;

        cached = AdConfigReader.SingletonHolder.INSTANCE.isEnabledFlag(configStore, appKey, channel);

        // With fallback enabled, the configured codes are split into pendingIds; an empty config
        // leaves no pending tokens.
        if (cached) {
            pendingIds = null;
            pendingCount = 0;
            final String channels = AdUtils2.getKeyedConfigValue(configStore, appKey, channel);

            if (!TextUtils.isEmpty(channels)) {
                pendingIds = splitCodes(channels);
                pendingCount = AdUtils2.isEmptyCollection(pendingIds) ? 0 : pendingIds.size();
            }
        }

        ready = false;
        callbackSent = false;
        rewardEarned = false;

        requestAd(adToken);
    }

    public final void requestAd(String slotToken) {
        // An empty token reports 100002 and stops without loading; otherwise the token becomes
        // current and loading starts before the stats record the slot and the loading stage.
        if (TextUtils.isEmpty(slotToken)) {
            AdUtils2.notifyError(callback, 100002,
                    EncodedStrings.encodedLowerG);
            return;
        }

        this.token = slotToken;
        rewardedAd = new OWRewardedAd(activity, slotToken, this);

        rewardedAd.loadAd();
        statsHelper.setToken(token);
        getStats().setSlotId(token);

        getStats().setStage(AdConstants3.STAGE_LOADING);
        String event = AdConstants3.EVENT_LOAD;
        reportEvent(configStore, channel);
    }

    @Override
    public void onAdReady() {
        // The ready callback goes out at once only for the primary channel or when loadType is not
        // 1; notifyLoaded runs in every case.
        if (isPrimaryChannel || loadType != 1) {
            // 广告数据加载成功回调
            notifyReady(callback, this);
        }

        notifyLoaded(this);
    }

    @Override
    public synchronized void onDismiss() {
        // Only loadType 1 on the secondary channel does anything here. If the ad is already ready,
        // readiness and an optional show are posted to the main thread. Otherwise loadState
        // becomes 2, and after the configured timeout the ad is delivered or failed with 120001.
        if (loadType != 1) {
            return;
        }

        if (!isSecondaryChannel) {
            return;
        }

        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }

        if (ready) {
            handler.post(new Runnable() {

                @Override
                public void run() {
                    if (ready) {
                        notifyReady(callback, RewardVideoAd2.this);
                    }

                    if (showRequested) {
                        showAd();
                    }
                }
            });

            return;
        }

        loadState = new AtomicInteger(2);
        long timeout = AdConfigReader.SingletonHolder.INSTANCE.getTimeoutConfig(
                configStore, appKey, channel);
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                try {
                    if (ready) {
                        if (ready) {
                            notifyReady(callback, RewardVideoAd2.this);
                        }

                        if (showRequested) {
                            showAd();
                        }
                    } else {
                        handleFailure(120001, EncodedStrings.encodedLowerL);
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                    AdUtils2.notifyAdError(callback, 100009,
                            EncodedStrings.encodedLowerF);
                }
            }
        }, timeout);
    }

    @Override
    public void showAd() {
        // Checks run in this order: already showing, no activity (1000016), no ad (1000012), ad
        // not ready (1000011), reward already earned (1000016); only after all of them pass is the
        // ad shown and showing set.
        if (showing.get()) {
            return;
        }

        if (activity == null) {
            AdUtils2.notifyAdError(callback, 1000016,
                    EncodedStrings.encodedUpperG);
            return;
        }

        if (rewardedAd == null) {
            // 未加载
            AdUtils2.notifyAdError(callback, 1000012,
                    EncodedStrings.encodedUpperC);
            return;
        }

        if (!rewardedAd.isReady()) {
            // 还没有加载完成广告
            AdUtils2.notifyAdError(callback, 1000011,
                    EncodedStrings.encodedUpperB);
            return;
        }

        if (rewardEarned) {
            //获取激励之后，不再展示激励视频
            AdUtils2.notifyAdError(callback, 1000016,
                    EncodedStrings.encodedUpperH);

            return;
        }

        rewardedAd.show(activity);
        showing.set(true);

        String event = AdConstants3.EVENT_SHOW_CALLED;
        reportEvent(configStore, channel);
    }

    @Override
    public void onAdClick(String placementId) {
        // The callback hears every click, but the click count and click event are recorded only
        // for the first click of a load, since clicked is reset only in initAd.
        if (callback != null) {
            callback.onAdClick();
        }

        if (clicked) {
            return;
        }

        AdUtils2.incrementClickCount(stateStore, appKey, channel);
        clicked = true;
        String event = AdConstants3.EVENT_CLICK;
        reportEvent(configStore, channel);
    }

    @Override
    public void onAdClose(String placementId, OnewayAdCloseType onewayAdCloseType) {
        if (callback != null) {
            callback.onAdClose();
        }

        String event = AdConstants3.EVENT_CLOSE;
        reportEvent(configStore, channel);
    }

    @Override
    public void onAdFinish(String placementId, OnewayAdCloseType onewayAdCloseType, String s) {
        // 广告视频播放完毕
        if (onewayAdCloseType == OnewayAdCloseType.COMPLETED) {
            // 成功播放完毕
            if (statsHelper == null) {
                statsHelper = new ScopedKey(appKey, channel, token);
            }
            statsHelper.setCached(true);

            if (rewardTask == null) {
                rewardTask = new AdWrapper(activity, appKey, token, channel, callback);

                if (configStore != null) {
                    String event = AdConstants3.EVENT_REWARD;
                    reportEvent(configStore, channel);
                }
            }
            try {
                rewardTask.load();
                rewardEarned = true;
            } catch (Exception e) {
                e.printStackTrace();
                AdUtils2.notifyError(callback, 2100001,
                        EncodedStrings.encodedLowerM);
            }
        }
    }

    @Override
    public void onAdShow(String placementId) {
        if (callback != null) {
            callback.onAdShow();
        }

        AdUtils2.incrementShowCount(stateStore, appKey, channel);
        AdUtils2.saveLastShowTime(stateStore, appKey, channel);

        getStats().setStage(AdConstants3.STAGE_SHOWN);
        String event = AdConstants3.EVENT_SHOW;
        reportEvent(configStore, channel);
    }

    @Override
    public void onSdkError(OnewaySdkError onewaySdkError, String s) {
        // Every SDK error is reported and then treated as a failed load, which moves on to the
        // next fallback token.
        String event = AdConstants3.EVENT_ERROR;
        reportError(configStore, channel);

        showNextReward();
    }

    /**
     * Without fallback, or with no tokens left, a 120001 load failure is reported unless
     * onDismiss's timer (state 2) will report it. Example with two pending tokens: the first two
     * errors request them in turn; the third finds the list empty and reports the failure; the
     * fourth sees retryIndex 3 > 2 and returns silently.
     */
    public final synchronized void showNextReward() {
        if (!cached) {
            if (loadState.get() != 2) {
                loadFailed(120001, EncodedStrings.encodedLowerL);
            }
            return;
        }

        if (retryIndex > pendingCount) {
            return;
        }

        ++retryIndex;

        if (AdUtils2.isEmptyCollection(pendingIds)) {
            if (loadState.get() != 2) {
                loadFailed(120001, EncodedStrings.encodedLowerL);
            }
            return;
        }

        requestAd(pendingIds.remove(0));
    }

}
