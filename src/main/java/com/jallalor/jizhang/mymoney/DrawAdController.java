package com.jallalor.jizhang.mymoney;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Loads one draw video ad and renders it into the container; if the configuration enables cached
 * ids, each failure retries with the next cached id.
 */
public class DrawAdController extends AdController2 implements VideoAdData, KsDrawAd.AdInteractionListener {
    public List<String> cachedAdIds;
    public KsDrawAd drawAd;
    public boolean useCachedAds;

    /**
     * Resets all per-load state; retryLoad, resumeLoad and the loadManager-null path all come back
     * through here.
     */
    public void loadAd(String posId) {
        // Must run before mainHandler is replaced, otherwise callbacks posted on the old handler
        // could no longer be removed.
        cancelPendingTasks();
        adSlot = TimedCounterStore.getInstance(activity);
        adConfig = PreferenceStore2.getInstance(this.activity, AdConstants3.CONFIG_FILE);
        Handler handler = new Handler(Looper.getMainLooper());
        mainHandler = handler;
        adType = AdUtils2.getIntConfigOrDefault(adConfig, slotName);
        // The bidding and loaded flags are derived from the posId field, not from the id being
        // requested.
        isBidding = TextUtils.equals(this.posId, AdConstants.TYPE_KEY_H);
        isLoaded = TextUtils.equals(this.posId, AdConstants.TYPE_KEY_I);
        loadState = new AtomicInteger(0);
        // Cleared on every load, so one click can be counted again for each new ad.
        clicked = false;
        useCachedAds = AdConfigReader.SingletonHolder.INSTANCE.isEnabledFlag(adConfig, slotName, this.posId);
        if (useCachedAds) {
            String cachedAdIdsStr = AdUtils2.getSavedConfigValue(adConfig, slotName, this.posId);
            if (!TextUtils.isEmpty(cachedAdIdsStr)) {
                // Cached ids are only read when the flag is on and the stored value is non-empty;
                // otherwise any earlier list is kept.
                cachedAdIds = parseCachedIds(cachedAdIdsStr);
            }
        }
        ready = false;
        isStarted = false;
        requestDrawAd(posId);
    }

    public final void requestDrawAd(String posId) {
        // An empty id reports 100002; an id that parses to 0 reports 100007.
        if (TextUtils.isEmpty(posId)) {
            AdListener2 callback = this.callback;
            if (callback != null) {
                callback.onAdError(100002, EncodedStrings.encodedLowerG);
            }
            return;
        }
        // adId is recorded before validation, so a retry reuses it even if it could not be parsed.
        this.adId = posId;
        long parsedId = AdUtils2.convertLong(posId);
        if (parsedId == 0) {
            AdListener2 callback2 = this.callback;
            if (callback2 != null) {
                callback2.onAdError(100007, EncodedStrings.encodedLowerK);
            }
            String event = AdConstants3.EVENT_NO_AD_ID;
            logEvent(this.adConfig, this.posId);
            return;
        }
        // Only one ad is requested, so only the first list entry is used.
        KsScene scene = new KsScene.Builder(parsedId).adNum(1).build();
        KsLoadManager loadManager = KsAdSDK.getLoadManager();
        if (loadManager == null) {
            // Without a load manager nothing is requested, and code 22001000 is passed to
            // loadAd(int, String).
            loadAd(22001000, EncodedStrings.encodedUpperL);
            return;
        }
        loadManager.loadDrawAd(scene, new KsLoadManager.DrawAdListener() {
            @Override
            public void onDrawAdLoad(List<KsDrawAd> list) {
                if (AdUtils2.isEmptyCollection(list)) {
                    AdUtils2.notifyAdError(DrawAdController.this.callback, 1000018, EncodedStrings.encodedUpperI);
                    return;
                }
                DrawAdController.this.drawAd = list.get(0);
                if (DrawAdController.this.drawAd == null) {
                    AdUtils2.notifyAdError(DrawAdController.this.callback, 1000019, EncodedStrings.encodedUpperJ);
                    return;
                }
                DrawAdController.this.drawAd.setAdInteractionListener(DrawAdController.this);
                // The show notification is sent when bidding or when adType is not 1, even if
                // tryShowAd then refuses to render.
                if (DrawAdController.this.isBidding || DrawAdController.this.adType != 1) {
                    DrawAdController drawAdController = DrawAdController.this;
                    drawAdController.notifyAdShown(drawAdController);
                }
                DrawAdController drawAdController2 = DrawAdController.this;
                if (!drawAdController2.tryShowAd(drawAdController2)) {
                    return;
                }
                DrawAdController.this.renderAd();
            }

            @Override
            public void onError(int i, String str) {
                // SDK errors go to handleFailure, which may retry with a cached id before
                // reporting.
                DrawAdController.this.handleFailure(170001, EncodedStrings.encodedLowerY);
            }
        });
        String event = AdConstants3.EVENT_LOAD;
        logEvent(this.adConfig, this.posId);
    }

    /**
     * The checks run in a fixed order and each one reports its own code; only a ready ad with a
     * non-null view reaches the container.
     */
    @Override
    public void renderAd() {
        View drawView;
        if (this.container == null) {
            AdUtils2.notifyAdError(this.callback, 1000014, EncodedStrings.encodedUpperE);
        } else if (this.drawAd == null) {
            AdUtils2.notifyAdError(this.callback, 1000012, EncodedStrings.encodedUpperC);
        } else if (!this.ready) {
            AdUtils2.notifyAdError(this.callback, 1000011, EncodedStrings.encodedUpperB);
        } else if ((drawView = this.drawAd.getDrawView(this.activity)) == null) {
            AdUtils2.notifyAdError(this.callback, 1000015, EncodedStrings.encodedUpperF);
        } else {
            if (AdConfigReader.SingletonHolder.INSTANCE.isEnabledFlag(this.adConfig, slotName, this.posId)) {
                // With the flag on, earlier children are removed, so the new view replaces them
                // instead of stacking.
                AdViewUtils.clearChildren(this.container);
            }
            // -1 is MATCH_PARENT for both width and height.
            this.container.addView(drawView, new ViewGroup.LayoutParams(-1, -1));
            String event = AdConstants3.EVENT_ADD_VIEW;
            logEvent(this.adConfig, this.posId);
        }
    }

    @Override
    public void onAdClicked() {
        // The callback hears every click; the counter and log run only for the first click of each
        // load.
        AdListener2 callback = this.callback;
        if (callback != null) {
            callback.onAdClick();
        }
        if (this.clicked) {
            return;
        }
        AdUtils2.incrementShowCount(adSlot, slotName, posId);
        this.clicked = true;
        String event = AdConstants3.EVENT_CLICK;
        logEvent(this.adConfig, this.posId);
    }

    @Override
    public void onAdShow() {
        // Every show updates the stored counter and last-show time before logging.
        AdListener2 callback = this.callback;
        if (callback != null) {
            callback.onAdShow();
        }
        AdUtils2.incrementClickCount(this.adSlot, this.slotName, this.posId);
        AdUtils2.saveLastShowTime(this.adSlot, this.slotName, this.posId);
        String event = AdConstants3.EVENT_SHOW;
        logEvent(this.adConfig, this.posId);
    }

    @Override
    public void onVideoPlayEnd() {
        VideoAdListener3 videoAdListener3 = this.callback;
        if (videoAdListener3 != null) {
            videoAdListener3.onVideoComplete();
        }
        String event = AdConstants3.EVENT_VIDEO_END;
        logEvent(this.adConfig, this.posId);
    }

    @Override
    public void onVideoPlayError() {
        VideoAdListener3 videoAdListener3 = this.callback;
        if (videoAdListener3 != null) {
            videoAdListener3.onVideoError();
        }
    }

    @Override
    public void onVideoPlayPause() {
        VideoAdListener3 videoAdListener3 = this.callback;
        if (videoAdListener3 != null) {
            videoAdListener3.onVideoPause();
        }
        String event = AdConstants3.EVENT_VIDEO_PAUSE;
        logEvent(this.adConfig, this.posId);
    }

    @Override
    public void onVideoPlayResume() {
    }

    @Override
    public void onVideoPlayStart() {
        VideoAdListener3 videoAdListener3 = this.callback;
        if (videoAdListener3 != null) {
            videoAdListener3.onVideoStart();
        }
        String event = AdConstants3.EVENT_VIDEO_START;
        logEvent(this.adConfig, this.posId);
    }

    /**
     * An empty slot name falls back to DEFAULT_SLOT.
     */
    public DrawAdController(String slot, String posId, Activity activity, ViewGroup container, String shortPlayId, VideoAdListener3 callback) {
        super(TextUtils.isEmpty(slot) ? AdConstants3.DEFAULT_SLOT : slot, posId, activity, container, shortPlayId, callback);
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
     * Reloads the last requested adId and renders once loaded.
     */
    @Override
    public void retryLoad() {
        this.showOnLoad = true;
        loadAd(this.adId);
    }

    /**
     * Reloads the last requested adId without rendering on load.
     */
    @Override
    public void resumeLoad() {
        this.showOnLoad = false;
        loadAd(this.adId);
    }

    /**
     * mainHandler is null until the first load. The null token removes every pending callback and
     * message.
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
        if (!this.useCachedAds) {
            // loadState 2 means a timed wait is pending, so no failure is passed to loadAd(int,
            // String) then.
            if (this.loadState.get() != 2) {
                loadAd(errCode, errMsg);
            }
        } else if (AdUtils2.isEmptyCollection(this.cachedAdIds)) {
            if (this.loadState.get() != 2) {
                loadAd(errCode, errMsg);
            }
        } else {
            // Each failure uses up one cached id; with three ids, up to three more requests run
            // before the fallback path.
            requestDrawAd(this.cachedAdIds.remove(0));
        }
    }

    @Override
    public void onShow() {
    }

    @Override
    public String getPosId() {
        return this.posId;
    }

    @Override
    public synchronized void notifyLoaded() {
        showAd(this);
    }
}
