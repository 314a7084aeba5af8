/*
 * Loads draw video ads from KsAdSDK for one position id and hands their views to a
 * VideoAdListener2. An empty code id falls back to AdConstants.DEFAULT_DRAW_CODE_ID. Show counts,
 * click counts and the last show time are kept per adCode and strategyType in the shared
 * TimedCounterStore. start and restart both call loadDrawAd with placementId and differ only in
 * the isPreload value they set. Requests, clicks, shows and video start and end are each reported
 * through reportEvent.
 */
package com.jallalor.jizhang.mymoney;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;

import java.util.ArrayList;
import java.util.List;

public class KsDrawAdLoader extends SplashAdLoader2 implements AdInstance {
    public PreferenceStore2 reporter;
    public Callback2 adParams;
    public int adCount = 1;
    public List<View> drawViews;

    public KsDrawAdLoader(String codeId, String launcherId, Activity activity, String scene, final VideoAdListener2 listener) {
        super(TextUtils.isEmpty(codeId) ? AdConstants.DEFAULT_DRAW_CODE_ID : codeId, launcherId, activity, scene, listener);
        // These statics are set before the holder's INSTANCE is read, and every new loader writes
        // them again. The window is 24 * 60 * 60 * 1000 = 86,400,000 ms, one day.
        TimedCounterStore.context = activity.getApplicationContext();
        TimedCounterStore.windowMillis = 24 * 60 * 60 * 1000L;
        adParams = TimedCounterStore.SingletonHolder.INSTANCE;
        reporter = PreferenceStore2.getInstance(activity);
    }

    /**
     * Requests ads for placementId. An empty id, or one that converts to 0, notifies error 100002
     * and stops. A missing load manager goes to loadWithFallback with 22001000. In those cases no
     * request is made and no request event is reported.
     */
    public void loadDrawAd(final String placementId) {
        // Cleared before any check, so even a rejected id resets it.
        timerFinished = false;
        if (TextUtils.isEmpty(placementId)) {
            AdUtils2.notifyAdError(listener, 100002, AdErrors.INVALID_ID);
            return;
        }
        long posId = AdUtils2.convertLong(placementId);
        if (posId == 0) {
            AdUtils2.notifyAdError(listener, 100002, AdErrors.INVALID_ID);
            String event = AdConstants.EVENT_INVALID_ID;
            reportEvent(reporter, strategyType);
            return;
        }
        // adCount is clamped to 1..3 and the clamped value is kept in the field. For example, 0
        // becomes 1 and 5 becomes 3.
        if (adCount <= 0) {
            adCount = 1;
        } else if (adCount > 3) {
            adCount = 3;
        }
        KsScene scene = new KsScene.Builder(posId)
                .adNum(adCount)
                .build();
        KsLoadManager manager = KsAdSDK.getLoadManager();
        if (manager == null) {
            loadWithFallback(22001000, AdErrors.SDK_NOT_READY);
            return;
        }
        // Results arrive later through this listener. The request event below is reported as soon
        // as the request has been handed over, before any result.
        manager.loadDrawAd(scene, new KsLoadManager.DrawAdListener() {
            @Override
            public void onError(int code, String msg) {
                // The SDK's own code and message are not used; every load error goes to
                // loadWithFallback with 180001.
                loadWithFallback(180001, AdErrors.NO_AD);
            }

            @Override
            public void onDrawAdLoad(List<KsDrawAd> adList) {
                // An empty result notifies 180001 directly to the listener, without going through
                // the fallback path.
                if (AdUtils2.isEmptyCollection(adList)) {
                    AdUtils2.notifyAdError(listener, 180001, AdErrors.NO_AD);
                    return;
                }
                drawViews = null;
                for (KsDrawAd drawAd : adList) {
                    if (drawAd == null) {
                        continue;
                    }
                    drawAd.setAdInteractionListener(new KsDrawAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked() {
                            if (listener != null) {
                                listener.onAdClick();
                            }
                            // Clicks and shows are counted under adCode and strategyType in the
                            // shared store that was set up in the constructor.
                            AdUtils2.incrementClickCount(adParams, adCode, strategyType);
                            String event = AdConstants.EVENT_CLICK;
                            reportEvent(reporter, strategyType);
                        }

                        @Override
                        public void onAdShow() {
                            AdUtils2.notifyAdShow(listener);
                            AdUtils2.incrementShowCount(adParams, adCode, strategyType);
                            // Each show also saves its time, so the store holds the time of the
                            // most recent show.
                            AdUtils2.saveLastShowTime(adParams, adCode, strategyType);
                            String event = AdConstants.EVENT_SHOW;
                            reportEvent(reporter, strategyType);
                        }

                        @Override
                        public void onVideoPlayStart() {
                            if (listener != null) {
                                listener.onVideoStart();
                            }
                            String event = AdConstants.EVENT_VIDEO_START;
                            reportEvent(reporter, strategyType);
                        }

                        @Override
                        public void onVideoPlayEnd() {
                            if (listener != null) {
                                listener.onVideoComplete();
                            }
                            String event = AdConstants.EVENT_VIDEO_END;
                            reportEvent(reporter, strategyType);
                        }

                        @Override
                        public void onVideoPlayError() {
                            if (listener != null) {
                                listener.onVideoError();
                            }
                        }

                        @Override
                        public void onVideoPlayPause() {
                            if (listener != null) {
                                listener.onVideoPause();
                            }
                        }

                        @Override
                        public void onVideoPlayResume() {
                        }
                    });
                    // The view list is created on first use in each batch, so it holds only the
                    // views from this load.
                    if (drawViews == null) {
                        drawViews = new ArrayList<>();
                    }
                    // An ad whose getDrawView returns null keeps its listener but adds no view to
                    // the list.
                    View videoView = drawAd.getDrawView(activity);
                    if (videoView != null) {
                        drawViews.add(videoView);
                    }
                }
                // listener must be non-null at this point. It receives null when every entry in
                // the list was null.
                listener.onDrawViewsLoaded(drawViews);
            }
        });
        String event = AdConstants.EVENT_REQUEST;
        reportEvent(reporter, strategyType);
    }


    /**
     * restart loads with isPreload cleared; start loads with isPreload set.
     */
    @Override
    public void restart() {
        isPreload = false;
        loadDrawAd(placementId);
    }

    @Override
    public void start() {
        isPreload = true;
        loadDrawAd(placementId);
    }

    @Override
    public void setCallback(StateCallback listener) {

    }

    /**
     * Writes isPreload directly; the next start or restart overwrites it.
     */
    @Override
    public void setAutoPlay(boolean bl) {
        isPreload = bl;
    }

    /**
     * Returns strategyType, the same key used for the counts and the event reports.
     */
    @Override
    public String getPosId() {
        return strategyType;
    }

    @Override
    public void release() {

    }

    @Override
    public void setRefreshing(boolean bl) {

    }

    @Override
    public void refreshState() {

    }

    @Override
    public void onDismiss() {

    }

    @Override
    public void onShow() {

    }
}
