/*
 * Loads one feed ad through KsAdSDK and adds its view to a container, reporting results to an
 * AdResultListener and calling reportEvent at each step. loadAd(String) resets per-load state and
 * calls requestFeedAd. The load callback keeps the first ad, registers this controller for its
 * events, may call notifyResult, and renders through onShow when canShowAd allows. SDK errors go
 * to handleFailure, which requests the next saved fallback id or reports the failure. For loadType
 * 1 with hasSplash set, onDismiss waits a configured timeout for the ad before falling back.
 */
package com.jallalor.jizhang.mymoney;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;

import java.util.List;

public class FeedAdController extends BannerAdLoader2 implements SimpleCallback, KsFeedAd.AdInteractionListener {
    /**
     * Fallback ad ids from splitCodes, consumed from the front by handleFailure; replaced only
     * when the saved config string is non-empty.
     */
    public List<String> cachedAdIds;
    /**
     * First ad of the latest successful load; onShow refuses to render while it is null.
     */
    public KsFeedAd feedAd;
    public boolean useCachedAds;
    /**
     * Limits the click counter and click event to once per loadAd; the callback still hears every
     * click.
     */
    public boolean clicked;

    /**
     * Resets per-load state before each request. Unlike the draw controller, retryCount is not
     * reset here.
     */
    public final void loadAd(String posId) {
        // Must run before handler is replaced, so callbacks posted on the previous handler are
        // removed.
        release();
        // adListener holds the TimedCounterStore that the show and click counters write to.
        adListener = TimedCounterStore.getInstance(activity);
        // dialog holds the PreferenceStore2 config that every flag, timeout and fallback lookup
        // below reads.
        dialog = PreferenceStore2.getInstance(activity, AdConstants3.CONFIG_FILE);
        handler = new Handler(Looper.getMainLooper());
        // loadType 1 changes two paths: the early notifyResult in the load callback is skipped
        // unless hasCache is set, and onDismiss acts only for it.
        loadType = AdUtils2.getIntConfigOrDefault(dialog, adCode);
        // The bidding and loaded flags come from the strategyType field, not from the argument.
        hasCache = TextUtils.equals(this.strategyType, AdConstants.TYPE_KEY_H);
        hasSplash = TextUtils.equals(this.strategyType, AdConstants.TYPE_KEY_I);
        clicked = false;
        useCachedAds = AdConfigReader.SingletonHolder.INSTANCE.isEnabledFlag(dialog, adCode, this.strategyType);
        if (useCachedAds) {
            String cachedAdIdsStr = AdUtils2.getSavedConfigValue(dialog, adCode, this.strategyType);
            if (!TextUtils.isEmpty(cachedAdIdsStr)) {
                cachedAdIds = splitCodes(cachedAdIdsStr);
            }
        }
        // With timerFinished false, onShow rejects rendering and onDismiss schedules its timed
        // wait.
        timerFinished = false;
        isLoading = false;
        requestFeedAd(posId);
    }

    public final void requestFeedAd(String posId) {
        // No separate empty-string check: any id that convertLong maps to 0 reports 100002 and
        // calls reportEvent.
        long parsedId = AdUtils2.convertLong(posId);
        if (parsedId == 0) {
            AdUtils2.notifyAdError(this.callback, 100002, EncodedStrings.encodedLowerG);
            String event = AdConstants3.EVENT_NO_AD_ID;
            reportEvent(this.dialog, this.strategyType);
            return;
        }
        // placementId is set only after validation, so start always reuses an id that parsed.
        this.placementId = posId;
        // Requests exactly one ad for the parsed id.
        KsScene scene = new KsScene.Builder(parsedId).adNum(1).build();
        KsLoadManager loadManager = KsAdSDK.getLoadManager();
        // Without a load manager no request is made; the failure goes to loadAd(int, String) with
        // code 22001000.
        if (loadManager == null) {
            loadAd(22001000, EncodedStrings.encodedUpperL);
            return;
        }
        loadManager.loadConfigFeedAd(scene, new KsLoadManager.FeedAdListener() {
            @Override
            public void onError(int i, String str) {
                // The SDK code and message are replaced by 160002 before handleFailure.
                FeedAdController.this.handleFailure(160002, EncodedStrings.encodedLowerX);
            }

            @Override
            public void onFeedAdLoad(List<KsFeedAd> list) {
                if (AdUtils2.isEmptyCollection(list)) {
                    AdUtils2.notifyAdError(FeedAdController.this.callback, 1000018, EncodedStrings.encodedUpperI);
                    return;
                }
                // An empty list leaves feedAd unchanged; a null first element stores null and
                // reports 1000019.
                FeedAdController.this.feedAd = list.get(0);
                if (FeedAdController.this.feedAd == null) {
                    AdUtils2.notifyAdError(FeedAdController.this.callback, 1000019, EncodedStrings.encodedUpperJ);
                    return;
                }
                FeedAdController.this.feedAd.setAdInteractionListener(FeedAdController.this);
                // The show notification is sent when bidding or when loadType is not 1, before
                // canShowAd decides whether to render.
                if (FeedAdController.this.hasCache || FeedAdController.this.loadType != 1) {
                    FeedAdController feedAdController = FeedAdController.this;
                    feedAdController.notifyResult(feedAdController);
                }
                FeedAdController feedAdController2 = FeedAdController.this;
                if (!feedAdController2.canShowAd(feedAdController2)) {
                    return;
                }
                FeedAdController.this.onShow();
            }
        });
        // Runs as soon as the asynchronous request is issued, before any load result arrives.
        String event = AdConstants3.EVENT_LOAD;
        reportEvent(dialog, this.strategyType);
    }

    @Override
    public void onShow() {
        // Checks activity, container, ad and timerFinished in that order; the first failure sends
        // its own code and stops.
        if (activity == null) {
            AdUtils2.notifyAdError(callback, 1000016, EncodedStrings.encodedUpperG);
        } else if (container == null) {
            AdUtils2.notifyAdError(callback, 1000014, EncodedStrings.encodedUpperE);
        } else if (feedAd == null) {
            AdUtils2.notifyAdError(callback, 1000012, EncodedStrings.encodedUpperC);
        } else if (!timerFinished) {
            AdUtils2.notifyAdError(callback, 1000011, EncodedStrings.encodedUpperB);
        } else {
            View feedView = feedAd.getFeedView(activity);
            if (feedView == null) {
                AdUtils2.notifyAdError(callback, 1000015, EncodedStrings.encodedUpperF);
                return;
            }
            // Video sound follows the config tracking flag for this adCode and strategyType, and
            // dataFlowAutoStart(false) turns off automatic playback on mobile data.
            boolean videoSound = AdConfigReader.SingletonHolder.INSTANCE.getTrackingFlag(dialog, adCode, strategyType);
            KsAdVideoPlayConfig config = new KsAdVideoPlayConfig.Builder().videoSoundEnable(videoSound).dataFlowAutoStart(false).build();
            feedAd.setVideoPlayConfig(config);
            // Existing children are removed only when the config flag is on; the view is then
            // added with default layout params.
            if (AdConfigReader.SingletonHolder.INSTANCE.isEnabledFlag(dialog, adCode, strategyType)) {
                AdViewUtils.clearContainer(container);
            }
            container.addView(feedView);
        }
    }

    @Override
    public void onAdClicked() {
        AdListener2 callback = this.callback;
        if (callback != null) {
            callback.onAdClick();
        }
        if (clicked) {
            return;
        }
        AdUtils2.incrementClickCount(adListener, adCode, strategyType);
        clicked = true;
        String event = AdConstants3.EVENT_CLICK;
        reportEvent(dialog, strategyType);
    }

    @Override
    public void onAdShow() {
        AdUtils2.notifyAdShow(this.callback);
        // Each show updates the count and last show time with no once-per-load guard.
        AdUtils2.incrementShowCount(this.adListener, this.adCode, this.strategyType);
        AdUtils2.saveLastShowTime(this.adListener, this.adCode, this.strategyType);
        String event = AdConstants3.EVENT_SHOW;
        reportEvent(this.dialog, this.strategyType);
    }

    @Override
    public void onDislikeClicked() {
    }

    @Override
    public void onDownloadTipsDialogDismiss() {
    }

    @Override
    public void onDownloadTipsDialogShow() {
    }

    /**
     * An empty or null slot is replaced by DEFAULT_SLOT before reaching the parent constructor.
     */
    public FeedAdController(String slot, String posId, Activity activity, ViewGroup container, String imageUrl, AdResultListener callback) {
        super(TextUtils.isEmpty(slot) ? AdConstants3.DEFAULT_SLOT : slot, posId, activity, container, imageUrl, callback);
    }

    @Override
    public void setCallback(StateCallback stateCallback) {
        this.countdownTimer = stateCallback;
    }

    @Override
    public void setRefreshing(boolean z) {
    }

    @Override
    public void setAutoPlay(boolean z) {
        this.isPreload = z;
    }

    /**
     * Reloads the last valid placementId and renders once loaded.
     */
    @Override
    public void start() {
        this.isPreload = true;
        loadAd(placementId);
    }

    /**
     * Reloads the last valid placementId without rendering on load.
     */
    @Override
    public void restart() {
        this.isPreload = false;
        loadAd(placementId);
    }

    /**
     * handler is null before the first load. The null token removes all pending callbacks and
     * messages.
     */
    @Override
    public void release() {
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
     * Synchronized on this instance. A fallback id is requested through requestFeedAd directly, so
     * the loadAd reset is skipped, and a valid id replaces placementId. Example: fallback list [x,
     * y] and three errors request x, then y, then report unless retryCount is 2.
     */
    public final synchronized void handleFailure(int errCode, String errMsg) {
        if (!useCachedAds) {
            // While retryCount is 2 the timeout runnable owns failure reporting, so no failure goes
            // to loadAd(int, String) here.
            if (retryCount.get() != 2) {
                loadAd(errCode, errMsg);
            }
        } else if (AdUtils2.isEmptyCollection(cachedAdIds)) {
            if (retryCount.get() != 2) {
                loadAd(errCode, errMsg);
            }
        } else {
            requestFeedAd(cachedAdIds.remove(0));
        }
    }

    @Override
    public String getPosId() {
        // Returns strategyType rather than placementId.
        return strategyType;
    }

    @Override
    public void refreshState() {
        boolean hasSplash = this.hasSplash;
    }

    /**
     * Applies only to loadType 1 with the loaded flag set; everything else returns at once.
     */
    @Override
    public synchronized void onDismiss() {
        if (loadType != 1) {
            return;
        }
        if (!hasSplash) {
            return;
        }
        // If the ad is already ready, notify and render right away when isPreload is set.
        if (timerFinished) {
            if (timerFinished) {
                notifyResult(this);
            }
            if (isPreload) {
                onShow();
                return;
            }
            return;
        }
        // Marks the timeout path as the owner of failure reporting before it is scheduled.
        retryCount.set(2);
        // handler is null before the first loadAd, so one is created on the main looper to post
        // the wait.
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        // Delay in milliseconds, read from config for this adCode and strategyType.
        long timeout = AdConfigReader.SingletonHolder.INSTANCE.getTimeoutConfig(dialog, adCode, strategyType);
        // A later loadAd calls release, which removes this pending task.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // After the delay, a loaded ad is passed to notifyResult and shown if
                    // isPreload is set; otherwise fallbackLoad gets 160002.
                    if (FeedAdController.this.timerFinished) {
                        if (FeedAdController.this.timerFinished) {
                            FeedAdController feedAdController = FeedAdController.this;
                            feedAdController.notifyResult(feedAdController);
                        }
                        if (FeedAdController.this.isPreload) {
                            FeedAdController.this.onShow();
                            return;
                        }
                        return;
                    }
                    FeedAdController.this.fallbackLoad(160002, EncodedStrings.encodedLowerX);
                } catch (Exception e) {
                    e.printStackTrace();
                    AdUtils2.notifyAdError(FeedAdController.this.callback, 100003, EncodedStrings.encodedLowerE);
                }
            }
        }, timeout);
    }
}
