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

/**
 * Loads one feed ad and renders it into the container; if the configuration enables cached ids,
 * each failure retries with the next cached id.
 */
public class FeedAdController extends BannerAdLoader2 implements SimpleCallback, KsFeedAd.AdInteractionListener {
    public List<String> cachedAdIds;
    public KsFeedAd feedAd;
    public boolean useCachedAds;

    /**
     * Resets per-load state before each request. Unlike the draw controller, loadState is not
     * reset here.
     */
    public final void loadAd(String posId) {
        // Must run before mainHandler is replaced, so callbacks posted on the previous handler are
        // removed.
        cancelPendingTasks();
        adSlot = TimedCounterStore.getInstance(activity);
        adConfig = PreferenceStore2.getInstance(activity, AdConstants3.CONFIG_FILE);
        mainHandler = new Handler(Looper.getMainLooper());
        adType = AdUtils2.getIntConfigOrDefault(adConfig, slotName);
        // The bidding and loaded flags come from the posId field, not from the argument.
        isBidding = TextUtils.equals(this.posId, AdConstants.TYPE_KEY_H);
        isLoaded = TextUtils.equals(this.posId, AdConstants.TYPE_KEY_I);
        // Cleared on every load, so the first click of each new ad is counted.
        clicked = false;
        useCachedAds = AdConfigReader.SingletonHolder.INSTANCE.isEnabledFlag(adConfig, slotName, this.posId);
        if (useCachedAds) {
            String cachedAdIdsStr = AdUtils2.getSavedConfigValue(adConfig, slotName, this.posId);
            if (!TextUtils.isEmpty(cachedAdIdsStr)) {
                // The list is replaced only when the flag is on and the stored value is non-empty.
                cachedAdIds = parseCachedIds(cachedAdIdsStr);
            }
        }
        ready = false;
        isStarted = false;
        requestFeedAd(posId);
    }

    public final void requestFeedAd(String posId) {
        long parsedId = AdUtils2.convertLong(posId);
        // An id that parses to 0 is reported as 100002 and nothing is requested.
        if (parsedId == 0) {
            AdUtils2.notifyAdError(this.callback, 100002, EncodedStrings.encodedLowerG);
            String event = AdConstants3.EVENT_NO_AD_ID;
            logEvent(this.adConfig, this.posId);
            return;
        }
        // adId is set only after validation, so retryLoad always reuses an id that parsed.
        this.adId = posId;
        // Only one ad is requested, so only the first list entry is used.
        KsScene scene = new KsScene.Builder(parsedId).adNum(1).build();
        KsLoadManager loadManager = KsAdSDK.getLoadManager();
        if (loadManager == null) {
            // Without a load manager, code 22001000 is passed to loadAd(int, String).
            loadAd(22001000, EncodedStrings.encodedUpperL);
            return;
        }
        loadManager.loadConfigFeedAd(scene, new KsLoadManager.FeedAdListener() {
            @Override
            public void onError(int i, String str) {
                // SDK errors go through handleFailure, which may try the next cached id first.
                FeedAdController.this.handleFailure(160002, EncodedStrings.encodedLowerX);
            }

            @Override
            public void onFeedAdLoad(List<KsFeedAd> list) {
                if (AdUtils2.isEmptyCollection(list)) {
                    AdUtils2.notifyAdError(FeedAdController.this.callback, 1000018, EncodedStrings.encodedUpperI);
                    return;
                }
                FeedAdController.this.feedAd = list.get(0);
                if (FeedAdController.this.feedAd == null) {
                    AdUtils2.notifyAdError(FeedAdController.this.callback, 1000019, EncodedStrings.encodedUpperJ);
                    return;
                }
                FeedAdController.this.feedAd.setAdInteractionListener(FeedAdController.this);
                // The show notification is sent when bidding or when adType is not 1, before
                // tryShowAd decides whether to render.
                if (FeedAdController.this.isBidding || FeedAdController.this.adType != 1) {
                    FeedAdController feedAdController = FeedAdController.this;
                    feedAdController.notifyAdShown(feedAdController);
                }
                FeedAdController feedAdController2 = FeedAdController.this;
                if (!feedAdController2.tryShowAd(feedAdController2)) {
                    return;
                }
                FeedAdController.this.renderAd();
            }
        });
        String event = AdConstants3.EVENT_LOAD;
        logEvent(adConfig, this.posId);
    }

    /**
     * The checks run in a fixed order, each with its own code; only a ready ad whose view is
     * non-null is added.
     */
    @Override
    public void renderAd() {
        if (activity == null) {
            AdUtils2.notifyAdError(callback, 1000016, EncodedStrings.encodedUpperG);
        } else if (container == null) {
            AdUtils2.notifyAdError(callback, 1000014, EncodedStrings.encodedUpperE);
        } else if (feedAd == null) {
            AdUtils2.notifyAdError(callback, 1000012, EncodedStrings.encodedUpperC);
        } else if (!ready) {
            AdUtils2.notifyAdError(callback, 1000011, EncodedStrings.encodedUpperB);
        } else {
            View feedView = feedAd.getFeedView(activity);
            if (feedView == null) {
                AdUtils2.notifyAdError(callback, 1000015, EncodedStrings.encodedUpperF);
                return;
            }
            // Sound follows the tracking flag, and autoplay over mobile data is turned off.
            boolean videoSound = AdConfigReader.SingletonHolder.INSTANCE.getTrackingFlag(adConfig, slotName, posId);
            KsAdVideoPlayConfig config = new KsAdVideoPlayConfig.Builder().videoSoundEnable(videoSound).dataFlowAutoStart(false).build();
            feedAd.setVideoPlayConfig(config);
            // With the flag on, old children are cleared so the new view replaces them.
            if (AdConfigReader.SingletonHolder.INSTANCE.isEnabledFlag(adConfig, slotName, posId)) {
                AdViewUtils.clearChildren(container);
            }
            container.addView(feedView);
        }
    }

    @Override
    public void onAdClicked() {
        // Every click reaches the callback; the counter and log run only for the first click of
        // each load.
        AdListener2 callback = this.callback;
        if (callback != null) {
            callback.onAdClick();
        }
        if (clicked) {
            return;
        }
        AdUtils2.incrementShowCount(adSlot, slotName, posId);
        clicked = true;
        String event = AdConstants3.EVENT_CLICK;
        logEvent(adConfig, posId);
    }

    @Override
    public void onAdShow() {
        // Every show updates the stored counter and last-show time before logging.
        AdUtils2.notifyAdShow(this.callback);
        AdUtils2.incrementClickCount(this.adSlot, this.slotName, this.posId);
        AdUtils2.saveLastShowTime(this.adSlot, this.slotName, this.posId);
        String event = AdConstants3.EVENT_SHOW;
        logEvent(this.adConfig, this.posId);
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
     * An empty slot name falls back to DEFAULT_SLOT.
     */
    public FeedAdController(String slot, String posId, Activity activity, ViewGroup container, String imageUrl, AdResultListener callback) {
        super(TextUtils.isEmpty(slot) ? AdConstants3.DEFAULT_SLOT : slot, posId, activity, container, imageUrl, callback);
    }

    @Override
    public void setSlot(StateCallback stateCallback) {
        this.listener = stateCallback;
    }

    @Override
    public void setVisible(boolean z) {
    }

    @Override
    public void setShowOnLoad(boolean z) {
        this.showOnLoad = z;
    }

    /**
     * Reloads the last valid adId and renders once loaded.
     */
    @Override
    public void retryLoad() {
        this.showOnLoad = true;
        loadAd(adId);
    }

    /**
     * Reloads the last valid adId without rendering on load.
     */
    @Override
    public void resumeLoad() {
        this.showOnLoad = false;
        loadAd(adId);
    }

    /**
     * mainHandler is null before the first load. The null token removes all pending callbacks and
     * messages.
     */
    @Override
    public void cancelPendingTasks() {
        if (mainHandler == null) {
            return;
        }
        try {
            mainHandler.removeCallbacksAndMessages(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Synchronized so two failure callbacks cannot take the same cached id.
     */
    public final synchronized void handleFailure(int errCode, String errMsg) {
        if (!useCachedAds) {
            // While loadState is 2 the timeout runnable owns failure reporting, so no failure goes
            // to loadAd(int, String) here.
            if (loadState.get() != 2) {
                loadAd(errCode, errMsg);
            }
        } else if (AdUtils2.isEmptyCollection(cachedAdIds)) {
            if (loadState.get() != 2) {
                loadAd(errCode, errMsg);
            }
        } else {
            // Each failure uses up one cached id until the list is empty.
            requestFeedAd(cachedAdIds.remove(0));
        }
    }

    @Override
    public String getPosId() {
        return posId;
    }

    @Override
    public void onShow() {
        boolean isLoaded = this.isLoaded;
    }

    /**
     * Applies only to adType 1 with the loaded flag set; everything else returns at once.
     */
    @Override
    public synchronized void notifyLoaded() {
        if (adType != 1) {
            return;
        }
        if (!isLoaded) {
            return;
        }
        // If the ad is already ready, notify and render right away when showOnLoad is set.
        if (ready) {
            if (ready) {
                notifyAdShown(this);
            }
            if (showOnLoad) {
                renderAd();
                return;
            }
            return;
        }
        // Otherwise mark a timed wait (state 2), which also stops handleFailure from reporting.
        loadState.set(2);
        // Created here too, because this can run before any loadAd.
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        // Once the configured timeout passes, the ad is rendered if ready, and otherwise reported
        // as failure 160002.
        long timeout = AdConfigReader.SingletonHolder.INSTANCE.getTimeoutConfig(adConfig, slotName, posId);
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (FeedAdController.this.ready) {
                        if (FeedAdController.this.ready) {
                            FeedAdController feedAdController = FeedAdController.this;
                            feedAdController.notifyAdShown(feedAdController);
                        }
                        if (FeedAdController.this.showOnLoad) {
                            FeedAdController.this.renderAd();
                            return;
                        }
                        return;
                    }
                    FeedAdController.this.reportFailure(160002, EncodedStrings.encodedLowerX);
                } catch (Exception e) {
                    e.printStackTrace();
                    AdUtils2.notifyAdError(FeedAdController.this.callback, 100003, EncodedStrings.encodedLowerE);
                }
            }
        }, timeout);
    }
}
