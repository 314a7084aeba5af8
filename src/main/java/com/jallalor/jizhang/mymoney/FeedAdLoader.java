/*
 * Loads feed ads through the KsAdSDK load manager for one position and hands their views to the
 * callback. start and restart both call loadFeed and differ only in showRequested. loadFeed
 * cancels pending handler work, resets per-load state, checks the position id, clamps the
 * requested ad count (strategy, set by onStatusChanged) and calls loadConfigFeedAd. Each loaded ad
 * gets listeners that forward shows and clicks and update counters, and the collected views go to
 * bindViews. SDK errors and empty results go to fallbackLoad.
 */
package com.jallalor.jizhang.mymoney;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;

import java.util.ArrayList;
import java.util.List;

public class FeedAdLoader extends AdLoadController implements ProtectionStateListener {
    public List<View> feedViews;

    /**
     * Drops every pending callback and message on the current handler; a null handler, as before
     * the first load, makes this a no-op, and exceptions are printed.
     */
    @Override
    public void refreshState() {
        Handler handler = this.handler;
        if (handler == null) {
            return;
        }
        try {
            handler.removeCallbacksAndMessages(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The value becomes the requested ad count on the next load, after clamping.
     */
    @Override
    public void onStatusChanged(int i) {
        this.strategy = i;
    }

    @Override
    public void setCallback(StateCallback stateCallback) {
    }

    @Override
    public void setRefreshing(boolean z) {
        this.showRequested = z;
    }

    @Override
    public void setAutoPlay(boolean z) {
    }

    /**
     * An empty platform code falls back to AdConstants3.KS_PLATFORM before the superclass
     * constructor runs.
     */
    public FeedAdLoader(String platformCode, String slotId, Activity activity, String posId, ViewListBinder viewListBinder) {
        super(TextUtils.isEmpty(platformCode) ? AdConstants3.KS_PLATFORM : platformCode, slotId, activity, posId, viewListBinder);
    }

    @Override
    public void start() {
        // start reloads with showRequested set; restart reloads with it cleared.
        this.showRequested = true;
        loadFeed(this.token);
    }

    @Override
    public void release() {
    }

    @Override
    public String getPosId() {
        return this.channel;
    }

    @Override
    public void onDismiss() {
    }

    @Override
    public void onShow() {
    }

    @Override
    public void restart() {
        this.showRequested = false;
        loadFeed(this.token);
    }

    /**
     * Both callers pass token as the position id. Each load first builds a fresh main-looper
     * handler, re-reads the stores and clears ready, callbackSent and feedViews, so results from
     * an earlier load don't carry over.
     */
    public final void loadFeed(String posId) {
        refreshState();
        this.rewardCallback = TimedCounterStore.getInstance(this.activity);
        this.cacheStore = PreferenceStore2.getInstance(this.activity, AdConstants3.PREFS_NAME);
        this.handler = new Handler(Looper.getMainLooper());
        this.loadType = AdUtils2.getIntConfigOrDefault(this.cacheStore, this.appKey);
        // Both flags compare channel with fixed codes and are recomputed on every load.
        this.hasCached = TextUtils.equals(this.channel, AdConstants.CACHED_CODE);
        this.hasReadyAd = TextUtils.equals(this.channel, AdConstants.READY_CODE);
        this.ready = false;
        this.callbackSent = false;
        this.feedViews = null;
        long parseLongSafe = AdUtils2.convertLong(posId);
        // A result of 0 counts as an invalid id: error 100002 goes to the callback, the event is
        // reported and no request is made.
        if (parseLongSafe == 0) {
            AdUtils2.notifyAdError(this.callback, 100002, EncodedStrings.invalidIdMessage);
            reportEvent(this.cacheStore, this.channel);
            return;
        }
        // The SDK accepts between 1 and 3 ads per request
        int i = this.strategy;
        // Example: strategy 0 becomes 1, strategy 5 becomes 3 and strategy 2 stays as it is.
        if (i <= 0) {
            this.strategy = 1;
        } else if (i > 3) {
            this.strategy = 3;
        }
        KsScene scene = new KsScene.Builder(parseLongSafe).adNum(this.strategy).build();
        KsLoadManager loadManager = KsAdSDK.getLoadManager();
        // A null load manager goes to handleFailure with 22001000 instead of fallbackLoad.
        if (loadManager == null) {
            handleFailure(22001000, EncodedStrings.sdkMissingMessage);
            return;
        }
        // reportEvent after this call runs for every request made, whatever the outcome.
        loadManager.loadConfigFeedAd(scene, new KsLoadManager.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                // The SDK's own code and message are dropped; the fallback always receives 160002.
                FeedAdLoader.this.fallbackLoad(160002, EncodedStrings.loadFailedMessage);
            }

            @Override
            public void onFeedAdLoad(List<KsFeedAd> list) {
                // A null or empty list is handled like an SDK error.
                if (AdUtils2.isEmptyCollection(list)) {
                    FeedAdLoader.this.fallbackLoad(160002, EncodedStrings.loadFailedMessage);
                    return;
                }
                for (KsFeedAd ksFeedAd : list) {
                    ksFeedAd.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {
                        @Override
                        public void onDislikeClicked() {
                        }

                        @Override
                        public void onDownloadTipsDialogDismiss() {
                        }

                        @Override
                        public void onDownloadTipsDialogShow() {
                        }

                        @Override
                        public void onAdShow() {
                            // Each show updates the show count and the last show time for this
                            // appKey and channel pair, then reports an event.
                            AdUtils2.notifyAdShow(FeedAdLoader.this.callback);
                            AdUtils2.incrementShowCount(FeedAdLoader.this.rewardCallback, FeedAdLoader.this.appKey, FeedAdLoader.this.channel);
                            AdUtils2.saveLastShowTime(FeedAdLoader.this.rewardCallback, FeedAdLoader.this.appKey, FeedAdLoader.this.channel);
                            FeedAdLoader loader = FeedAdLoader.this;
                            loader.reportEvent(loader.cacheStore, FeedAdLoader.this.channel);
                        }

                        @Override
                        public void onAdClicked() {
                            if (FeedAdLoader.this.callback != null) {
                                FeedAdLoader.this.callback.onAdClick();
                            }
                            AdUtils2.incrementClickCount(FeedAdLoader.this.rewardCallback, FeedAdLoader.this.appKey, FeedAdLoader.this.channel);
                            FeedAdLoader loader = FeedAdLoader.this;
                            loader.reportEvent(loader.cacheStore, FeedAdLoader.this.channel);
                        }
                    });
                    FeedAdLoader loader = FeedAdLoader.this;
                    // Sound follows the stored tracking flag for this appKey and channel, and
                    // autostart on mobile data is turned off.
                    ksFeedAd.setVideoPlayConfig(new KsAdVideoPlayConfig.Builder().videoSoundEnable(AdConfigReader.SingletonHolder.INSTANCE.getTrackingFlag(loader.cacheStore, loader.appKey, loader.channel)).dataFlowAutoStart(false).build());
                    View feedView = ksFeedAd.getFeedView(FeedAdLoader.this.activity);
                    // The list is created once per load. Views that come back null are skipped.
                    if (FeedAdLoader.this.feedViews == null) {
                        FeedAdLoader.this.feedViews = new ArrayList<>();
                    }
                    if (feedView != null) {
                        FeedAdLoader.this.feedViews.add(feedView);
                    }
                }
                // The list is non-null here because the loop ran at least once, but it can be
                // empty if every view was null.
                if (FeedAdLoader.this.callback != null) {
                    FeedAdLoader.this.callback.bindViews(FeedAdLoader.this.feedViews);
                }
            }
        });
        reportEvent(this.cacheStore, this.channel);
    }
}
