/*
 * Loads and shows one interstitial ad through KsAdSDK for a slot, reporting load, show and click
 * events and counting shows and clicks in a shared store. initAd resets state, reads the slot's
 * config and, when caching is enabled, a list of fallback ids, then calls loadAd. A load failure
 * goes to tryNextAd, which loads the next pending id or, once none is left, calls startLoad unless
 * loadState is 2. A loaded ad gets this object as its interaction listener and is shown at once
 * when canShow allows. The SDK callbacks forward show, click and close to the listener.
 */
package com.jallalor.jizhang.mymoney;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class InterstitialAdHelper extends AdSlotLoader implements KsInterstitialAd.AdInteractionListener, AdInstance, StateCallback {

    public KsInterstitialAd interstitialAd;

    /**
     * Set on the first click after initAd, so the click count and event are recorded once per load
     * while the listener still hears every click.
     */
    public boolean clickReported;

    public boolean cacheEnabled;
    /**
     * Set to 2 by onDismiss while a delayed check is pending; tryNextAd then skips startLoad.
     */
    public AtomicInteger loadState = new AtomicInteger(0);
    /**
     * Fallback ids, taken from the front by tryNextAd; filled only when caching is on and the
     * saved value is non-empty.
     */
    public List<String> pendingIds;

    public InterstitialAdHelper(String type, String slotId, Activity activity, String adCode, AdListener listener) {
        // An empty or null type falls back to the default interstitial type.
        super(TextUtils.isEmpty(type) ? AdConstants3.DEFAULT_INTERSTITIAL_TYPE : type, slotId, activity, adCode, listener);
    }

    @Override
    public void setCallback(StateCallback callback) {
        this.callback = callback;
    }

    @Override
    public void setAutoPlay(boolean ready) {
        this.ready = ready;
    }

    public final void initAd(String appKey) {
        // release drops any previous ad and cancels callbacks on the old handler before a new
        // handler replaces it.
        release();

        adConfig = TimedCounterStore.getInstance(activity);
        adContext = PreferenceStore2.getInstance(activity, AdConstants3.PREFS_NAME);
        handler = new Handler(Looper.getMainLooper());
        mode = AdUtils2.getIntConfigOrDefault(adContext, placementId);
        String primary = AdConstants.TYPE_PRIMARY;
        String secondary = AdConstants.TYPE_SECONDARY;
        // paused and finished record whether adCode equals the primary or secondary type;
        // onDismiss acts only when finished is true.
        paused = adCode.equals(primary);
        finished = adCode.equals(secondary);
        loadState = new AtomicInteger(0);
        clickReported = false;
        cacheEnabled = AdConfigReader.SingletonHolder.INSTANCE.isEnabledFlag(adContext, placementId, adCode);
        if (cacheEnabled) {
            String cache = AdUtils2.getSavedConfigValue(adContext, placementId, adCode);
            if (!TextUtils.isEmpty(cache)) {
                pendingIds = splitCodes(cache);
            }
        }

        busy = false;
        loading = false;
        loadAd(appKey);

    }

    public final void loadAd(String id) {
        // An empty id stops here with error 100002, before appKey changes.
        if (TextUtils.isEmpty(id)) {
            AdUtils2.notifyAdError(listener, 100002, EncodedStrings.emptyIdError);
            return;
        }
        appKey = id;

        long slot = AdUtils2.convertLong(id);
        // A convertLong result of 0 marks an id that cannot be used as a slot; the listener gets
        // 100007 and reportEvent runs before returning.
        if (slot == 0L) {
            AdUtils2.notifyAdError(listener, 100007, EncodedStrings.invalidIdError);
            String event = AdConstants3.EVENT_NO_ID;
            reportEvent(adContext, adCode);
            return;
        }

        KsScene scene = new KsScene.Builder(slot)
                .build();
        KsLoadManager loadManager = KsAdSDK.getLoadManager();
        // A null load manager goes straight to startLoad with 22001000, skipping the fallback ids.
        if (loadManager == null) {
            startLoad(22001000, EncodedStrings.noLoadManagerError);
            return;
        }

        // reportEvent at the end runs once for each request issued, whatever its outcome.
        loadManager.loadInterstitialAd(scene, new KsLoadManager.InterstitialAdListener() {
            @Override
            public void onError(int i, String s) {
                tryNextAd(130001, EncodedStrings.loadFailedError);
            }

            @Override
            public void onRequestResult(int i) {
            }

            @Override
            public void onInterstitialAdLoad(List<KsInterstitialAd> list) {
                if (AdUtils2.isEmptyCollection(list)) {
                    tryNextAd(130001, EncodedStrings.loadFailedError);
                    return;
                }
                // Only the first ad in the list is used; a null first entry counts as a failure,
                // like an empty list.
                interstitialAd = list.get(0);
                if (interstitialAd == null) {
                    tryNextAd(130001, EncodedStrings.loadFailedError);
                } else {
                    // Registering this object routes onAdShow, onAdClicked and onPageDismiss back
                    // here.
                    interstitialAd.setAdInteractionListener(InterstitialAdHelper.this);
                    if (canShow()) {
                        onShow();
                    }
                }
            }
        });
        String event = AdConstants3.EVENT_LOAD;
        reportEvent(adContext, adCode);
    }

    /**
     * Synchronized so that concurrent failures take distinct ids from pendingIds. Example: with
     * ids [a, b], a first failure loads a, a second loads b, and a third finds the list empty and
     * calls startLoad unless loadState is 2.
     */
    public final synchronized void tryNextAd(int i, String s) {
        if (!cacheEnabled) {
            if (loadState.get() != 2) {
                startLoad(i, s);
            }
            return;
        }
        if (AdUtils2.isEmptyCollection(pendingIds)) {
            if (loadState.get() != 2) {
                startLoad(i, s);
            }
            return;
        }
        String next = pendingIds.remove(0);
        loadAd(next);
    }

    @Override
    public synchronized void onDismiss() {
        // Acts only in mode 1 with the secondary type; any other dismiss is ignored.
        if (mode != 1) {
            return;
        }
        if (!finished) return;

        // When busy is already set, the ad is shown at once instead of waiting.
        if (busy) {
            onShow();
            return;
        }

        // loadState 2 keeps tryNextAd from calling startLoad while the delayed check below is
        // pending.
        loadState.set(2);

        // The handler is null when initAd never ran, so one is made on the main looper.
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }

        // After the configured timeout, the runnable shows the ad if busy is set by then,
        // otherwise calls loadAd2 with 130001; an exception reports 100009.
        long timeout = AdConfigReader.SingletonHolder.INSTANCE.getTimeoutConfig(adContext, placementId, adCode);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (busy) {
                        onShow();
                    } else {
                        loadAd2(130001, EncodedStrings.loadFailedError);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    AdUtils2.notifyAdError(listener, 100009, EncodedStrings.exceptionError);
                }
            }
        }, timeout);
    }

    @Override
    public void onShow() {
        // Both checks report to the listener instead of throwing: 1000016 without an activity,
        // 1000012 without a loaded ad.
        if (activity == null) {
            AdUtils2.notifyAdError(listener, 1000016, EncodedStrings.noActivityError);
            return;
        }
        if (interstitialAd == null) {
            AdUtils2.notifyAdError(listener, 1000012, EncodedStrings.noAdError);
            return;
        }

        // The two config flags read here set video sound and landscape display for this showing.
        boolean voiceEnabled = AdConfigReader.SingletonHolder.INSTANCE.getTrackingFlag(adContext, placementId, adCode);
        boolean isLandscape = AdConfigReader.SingletonHolder.INSTANCE.getBooleanFlag(adContext, placementId, adCode);

        KsVideoPlayConfig playConfig = new KsVideoPlayConfig.Builder()
                .videoSoundEnable(voiceEnabled)
                .showLandscape(isLandscape)
                .build();
        interstitialAd.showInterstitialAd(activity, playConfig);
        String event = AdConstants3.EVENT_SHOW;
        reportEvent(adContext, adCode);
    }

    @Override
    public void onAdShow() {
        if (null != listener) {
            listener.onAdShow();
        }
        // Each show increments the show count and saves the last show time for this slot and code.
        AdUtils2.incrementShowCount(adConfig, placementId, adCode);
        AdUtils2.saveLastShowTime(adConfig, placementId, adCode);
        String event = AdConstants3.EVENT_SHOW_OK;
        reportEvent(adContext, adCode);
    }

    @Override
    public void onSkippedAd() {

    }

    @Override
    public void onAdClicked() {
        if (null != listener) {
            listener.onAdClick();
        }

        if (clickReported) return;

        AdUtils2.incrementClickCount(adConfig, placementId, adCode);
        clickReported = true;
        String event = AdConstants3.EVENT_CLICK;
        reportEvent(adContext, adCode);
    }

    @Override
    public void onPageDismiss() {
        if (null != listener) {
            listener.onAdClose();
        }

    }

    @Override
    public void onVideoPlayError(int i, int i1) {

    }

    @Override
    public void onVideoPlayEnd() {

    }

    @Override
    public void onVideoPlayStart() {

    }

    @Override
    public void onAdClosed() {
    }


    @Override
    public void release() {
        // The ad is dropped even when there is no handler; with a handler, all its pending
        // callbacks, including the delayed check from onDismiss, are removed.
        interstitialAd = null;
        if (handler == null) return;
        try {
            handler.removeCallbacksAndMessages(null);
        } catch (Throwable e) {
            e.printStackTrace();
            AdUtils2.notifyAdError(listener, 100009, EncodedStrings.exceptionError);
        }
    }

    @Override
    public void setRefreshing(boolean v) {

    }

    @Override
    public String getPosId() {
        // Returns the ad code, not the slot id.
        return adCode;
    }

    @Override
    public void start() {
        // start and restart differ only in the ready flag; both re-run initAd with appKey, the
        // last id stored by loadAd, which may be a fallback id.
        ready = true;
        initAd(appKey);
    }

    @Override
    public void restart() {
        ready = false;
        initAd(appKey);
    }

    @Override
    public void refreshState() {
        if (finished) {
        }
    }
}
