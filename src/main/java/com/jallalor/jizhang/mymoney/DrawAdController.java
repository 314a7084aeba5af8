/*
 * Loads one draw ad through the KsAdSDK load manager and adds its view to a container, forwarding
 * SDK interaction and video events to a VideoAdListener3 and calling reportEvent at each step.
 * loadAd(String) resets per-load state and calls requestDrawAd. The load callback keeps the first
 * ad, registers this controller for its events, may call notifyAdShown, and renders through onShow
 * when tryShowAd allows. SDK errors go to handleFailure, which either requests the next saved
 * fallback id or passes the failure to loadAd(int, String). start and restart both reload codeId
 * and differ only in autoShow.
 */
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

public class DrawAdController extends AdController2 implements AdInstance, KsDrawAd.AdInteractionListener {
    /**
     * Fallback ad ids from splitCodes, consumed from the front by handleFailure; loadAd replaces
     * the list only when the saved string is non-empty, so an earlier list can remain.
     */
    public List<String> cachedAdIds;
    /**
     * First ad of the latest successful load; onShow refuses to render while it is null.
     */
    public KsDrawAd drawAd;
    public boolean useCachedAds;
    /**
     * Set by the first onAdClicked after a loadAd, so the click count and click event are recorded
     * once per load while the callback hears every click.
     */
    public boolean clicked;

    /**
     * Resets all per-load state; start, restart and the loadManager-null path all come back
     * through here.
     */
    public void loadAd(String id) {
        // Pending callbacks on the old handler are removed before a new handler replaces it below.
        release();
        adSlot = TimedCounterStore.getInstance(activity);
        adConfig = PreferenceStore2.getInstance(this.activity, AdConstants3.CONFIG_FILE);
        Handler handler = new Handler(Looper.getMainLooper());
        mainHandler = handler;
        // adType 1 without bidding skips the early notifyAdShown in the load callback.
        adType = AdUtils2.getIntConfigOrDefault(adConfig, adId);
        // The bidding and loaded flags are derived from the adKey field, not from the id being
        // requested.
        isBidding = TextUtils.equals(this.adKey, AdConstants.TYPE_KEY_H);
        isLoaded = TextUtils.equals(this.adKey, AdConstants.TYPE_KEY_I);
        // handleFailure stops reporting failures while this holds 2; each load starts it at 0.
        loadState = new AtomicInteger(0);
        clicked = false;
        // When the config flag is on for this adId and adKey, the saved value is split into
        // fallback ids.
        useCachedAds = AdConfigReader.SingletonHolder.INSTANCE.isEnabledFlag(adConfig, adId, this.adKey);
        if (useCachedAds) {
            String cachedAdIdsStr = AdUtils2.getSavedConfigValue(adConfig, adId, this.adKey);
            if (!TextUtils.isEmpty(cachedAdIdsStr)) {
                cachedAdIds = splitCodes(cachedAdIdsStr);
            }
        }
        // onShow rejects rendering until loaded is true again.
        loaded = false;
        isStarted = false;
        requestDrawAd(id);
    }

    public final void requestDrawAd(String id) {
        // An empty id reports 100002 and returns before codeId is set or any event is reported.
        if (TextUtils.isEmpty(id)) {
            AdListener2 callback = this.callback;
            if (callback != null) {
                callback.onAdError(100002, EncodedStrings.encodedLowerG);
            }
            return;
        }
        // codeId is recorded before validation, so a retry reuses it even if it could not be parsed.
        this.codeId = id;
        // A convertLong result of 0 is rejected: error 100007 goes to the callback and reportEvent
        // runs before returning.
        long parsedId = AdUtils2.convertLong(id);
        if (parsedId == 0) {
            AdListener2 callback2 = this.callback;
            if (callback2 != null) {
                callback2.onAdError(100007, EncodedStrings.encodedLowerK);
            }
            String event = AdConstants3.EVENT_NO_AD_ID;
            reportEvent(this.adConfig, this.adKey);
            return;
        }
        // Requests exactly one ad for the parsed id.
        KsScene scene = new KsScene.Builder(parsedId).adNum(1).build();
        KsLoadManager loadManager = KsAdSDK.getLoadManager();
        // Without a load manager no request is made; the failure goes to loadAd(int, String) with
        // code 22001000.
        if (loadManager == null) {
            loadAd(22001000, EncodedStrings.encodedUpperL);
            return;
        }
        loadManager.loadDrawAd(scene, new KsLoadManager.DrawAdListener() {
            @Override
            public void onDrawAdLoad(List<KsDrawAd> list) {
                // An empty list leaves drawAd unchanged; a null first element stores null and
                // reports 1000019.
                if (AdUtils2.isEmptyCollection(list)) {
                    AdUtils2.notifyAdError(DrawAdController.this.callback, 1000018, EncodedStrings.encodedUpperI);
                    return;
                }
                DrawAdController.this.drawAd = list.get(0);
                if (DrawAdController.this.drawAd == null) {
                    AdUtils2.notifyAdError(DrawAdController.this.callback, 1000019, EncodedStrings.encodedUpperJ);
                    return;
                }
                // Registering this controller routes show, click and video events to the overrides
                // below.
                DrawAdController.this.drawAd.setAdInteractionListener(DrawAdController.this);
                // notifyAdShown runs when bidding or when adType is not 1, before tryShowAd
                // decides whether to render; for adType 1 without bidding it is skipped here.
                if (DrawAdController.this.isBidding || DrawAdController.this.adType != 1) {
                    DrawAdController drawAdController = DrawAdController.this;
                    drawAdController.notifyAdShown(drawAdController);
                }
                DrawAdController drawAdController2 = DrawAdController.this;
                if (!drawAdController2.tryShowAd(drawAdController2)) {
                    return;
                }
                DrawAdController.this.onShow();
            }

            @Override
            public void onError(int i, String str) {
                // The SDK code and message are dropped; handleFailure always receives 170001 and
                // may retry with a fallback id.
                DrawAdController.this.handleFailure(170001, EncodedStrings.encodedLowerY);
            }
        });
        // Runs as soon as the asynchronous request is issued, before any load result arrives.
        String event = AdConstants3.EVENT_LOAD;
        reportEvent(this.adConfig, this.adKey);
    }

    @Override
    public void onShow() {
        View drawView;
        // Checks run in order: container, ad, loaded flag, then the draw view; the first failing
        // check sends its own error code and nothing is added.
        if (this.container == null) {
            AdUtils2.notifyAdError(this.callback, 1000014, EncodedStrings.encodedUpperE);
        } else if (this.drawAd == null) {
            AdUtils2.notifyAdError(this.callback, 1000012, EncodedStrings.encodedUpperC);
        } else if (!this.loaded) {
            AdUtils2.notifyAdError(this.callback, 1000011, EncodedStrings.encodedUpperB);
        } else if ((drawView = this.drawAd.getDrawView(this.activity)) == null) {
            AdUtils2.notifyAdError(this.callback, 1000015, EncodedStrings.encodedUpperF);
        } else {
            // The container is cleared first only when the config flag is on; otherwise the draw
            // view is added beside existing children.
            if (AdConfigReader.SingletonHolder.INSTANCE.isEnabledFlag(this.adConfig, adId, this.adKey)) {
                AdViewUtils.clearContainer(this.container);
            }
            // -1 is MATCH_PARENT for both width and height, so the draw view fills the container.
            this.container.addView(drawView, new ViewGroup.LayoutParams(-1, -1));
            String event = AdConstants3.EVENT_ADD_VIEW;
            reportEvent(this.adConfig, this.adKey);
        }
    }

    @Override
    public void onAdClicked() {
        AdListener2 callback = this.callback;
        if (callback != null) {
            callback.onAdClick();
        }
        if (this.clicked) {
            return;
        }
        AdUtils2.incrementClickCount(adSlot, adId, adKey);
        this.clicked = true;
        String event = AdConstants3.EVENT_CLICK;
        reportEvent(this.adConfig, this.adKey);
    }

    @Override
    public void onAdShow() {
        AdListener2 callback = this.callback;
        if (callback != null) {
            callback.onAdShow();
        }
        // Every show updates the show count and last show time for this adId and adKey, with no
        // once-per-load guard unlike clicks.
        AdUtils2.incrementShowCount(this.adSlot, this.adId, this.adKey);
        AdUtils2.saveLastShowTime(this.adSlot, this.adId, this.adKey);
        String event = AdConstants3.EVENT_SHOW;
        reportEvent(this.adConfig, this.adKey);
    }

    @Override
    public void onVideoPlayEnd() {
        VideoAdListener3 videoAdListener3 = this.callback;
        if (videoAdListener3 != null) {
            videoAdListener3.onVideoComplete();
        }
        String event = AdConstants3.EVENT_VIDEO_END;
        reportEvent(this.adConfig, this.adKey);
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
        reportEvent(this.adConfig, this.adKey);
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
        reportEvent(this.adConfig, this.adKey);
    }

    /**
     * An empty or null slot is replaced by DEFAULT_SLOT before reaching the parent constructor.
     */
    public DrawAdController(String slot, String posId, Activity activity, ViewGroup container, String shortPlayId, VideoAdListener3 callback) {
        super(TextUtils.isEmpty(slot) ? AdConstants3.DEFAULT_SLOT : slot, posId, activity, container, shortPlayId, callback);
    }

    @Override
    public void setCallback(StateCallback stateCallback) {
        this.listener = stateCallback;
    }

    @Override
    public void setRefreshing(boolean z) {
    }

    @Override
    public void setAutoPlay(boolean z) {
        this.autoShow = z;
    }

    /**
     * Reloads the last requested codeId and renders once loaded.
     */
    @Override
    public void start() {
        this.autoShow = true;
        loadAd(this.codeId);
    }

    /**
     * Reloads the last requested codeId without rendering on load.
     */
    @Override
    public void restart() {
        this.autoShow = false;
        loadAd(this.codeId);
    }

    @Override
    public void release() {
        // mainHandler is null until the first loadAd; the null token removes every pending
        // callback and message.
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
     * Synchronized on this instance. With fallback ids left, the first is removed and requested
     * through requestDrawAd directly, so the loadAd reset and the clicked flag are skipped but
     * codeId changes to that id. Otherwise, or when fallback is off, the failure is reported
     * unless loadState is 2. Example: fallback list [a, b] and three failures request a, then b,
     * then report.
     */
    public final synchronized void handleFailure(int errCode, String errMsg) {
        if (!this.useCachedAds) {
            if (this.loadState.get() != 2) {
                loadAd(errCode, errMsg);
            }
        } else if (AdUtils2.isEmptyCollection(this.cachedAdIds)) {
            if (this.loadState.get() != 2) {
                loadAd(errCode, errMsg);
            }
        } else {
            requestDrawAd(this.cachedAdIds.remove(0));
        }
    }

    @Override
    public void refreshState() {
    }

    @Override
    public String getPosId() {
        // Returns adKey, not the ad id passed to loadAd.
        return this.adKey;
    }

    @Override
    public synchronized void onDismiss() {
        showAd(this);
    }
}
