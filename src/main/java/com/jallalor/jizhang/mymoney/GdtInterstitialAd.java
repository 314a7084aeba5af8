/*
 * Wraps an interstitial ad from the UnifiedInterstitialAD SDK for one placement, with this object
 * acting as the SDK's listener. init resets state, reads the two config stores and calls loadAd,
 * which builds a new SDK object and requests either a normal or a full-screen ad. A received or
 * rendered ad is shown through showWhenReady, which posts onShow to the main-thread handler;
 * autoShow decides which of the two callbacks does this. A failed load goes to onLoadFailed, which
 * tries the next id in pendingAdIds when fallback is on. The StateCallback onDismiss path can also
 * show the ad after a configured delay, and release closes everything and drops pending handler
 * posts.
 */
package com.jallalor.jizhang.mymoney;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Fields such as callback, ready, appKey, adCode, placementId, handler, busy and listener come
 * from AdSlotLoader and are shared with its other subclasses.
 */
public class GdtInterstitialAd extends AdSlotLoader implements UnifiedInterstitialADListener, AdInstance, StateCallback {
    /**
     * Replaced on every loadAd, including fallback loads, and null before the first one; onShow
     * reports error 1000012 while it is null.
     */
    public UnifiedInterstitialAD interstitialAD;

    /**
     * Set in init from the config; when true, onLoadFailed loads the next id in pendingAdIds
     * instead of giving up.
     */
    public boolean fallbackEnabled;
    /**
     * Makes the click counter rise only once per init cycle; init clears it.
     */
    public boolean clickReported;
    /**
     * Chosen in loadAd and read again in onShow, so an ad requested with loadFullScreenAD is shown
     * with showFullScreenAD, and a normal one with show.
     */
    public boolean fullScreen;
    /**
     * When true the ad is shown on onADReceive; when false it is shown on onRenderSuccess. Either
     * way one of the two callbacks triggers showing.
     */
    public boolean autoShow;

    /**
     * Ids are taken from the front by onLoadFailed until the list is empty.
     */
    public List<String> pendingAdIds;

    /**
     * 0 after init; onDismiss sets it to 2, which stops onLoadFailed from calling startLoad while
     * the delayed show is pending.
     */
    public AtomicInteger loadState = new AtomicInteger(0);

    public GdtInterstitialAd(String codeId, String type, Activity activity, String position, AdListener listener) {
        // An empty or null codeId is replaced by AdConstants.defaultCodeId before it reaches the
        // base class.
        super(TextUtils.isEmpty(codeId) ? AdConstants.defaultCodeId : codeId, type, activity, position, listener);
    }

    @Override
    public void setCallback(StateCallback callback) {
        this.callback = callback;
    }

    @Override
    public void setAutoPlay(boolean ready) {
        this.ready = ready;
    }

    @Override
    public void setRefreshing(boolean muted) {

    }

    @Override
    public void start() {
        // start and restart differ only in the ready flag; both reload with the appKey already
        // stored.
        ready = true;
        init(appKey);
    }

    @Override
    public void restart() {
        ready = false;
        init(appKey);
    }

    public final void init(String appKey) {
        // Release comes first so the old SDK object is closed and destroyed and its pending
        // handler posts are removed before any new state is set.
        release();
        adConfig = TimedCounterStore.getInstance(activity);
        adContext = PreferenceStore2.getInstance(activity, AdConstants.configName);
        handler = new Handler(Looper.getMainLooper());
        mode = AdUtils2.getIntConfigOrDefault(adContext, placementId);
        // paused and finished are taken from adCode alone; onDismiss does nothing unless finished
        // is true.
        paused = TextUtils.equals(adCode, AdConstants.TYPE_A);
        finished = TextUtils.equals(adCode, AdConstants.TYPE_B);
        // A new AtomicInteger is created, not the old one reset, so the count starts again at 0.
        loadState = new AtomicInteger(0);
        clickReported = false;
        // fall back to further ids from the config when a load fails
        if (fallbackEnabled = AdConfigReader.SingletonHolder.INSTANCE.isEnabledFlag(adContext, placementId, adCode)) {
            // pendingAdIds is assigned only when the saved string is non-empty; otherwise this
            // line leaves it as it was.
            String ids = AdUtils2.getSavedConfigValue(adContext, placementId, adCode);
            if (!TextUtils.isEmpty(ids)) {
                pendingAdIds = splitCodes(ids);
            }
        }
        // busy and loading are cleared before the request starts.
        busy = false;
        loading = false;
        loadAd(appKey);
    }

    /**
     * Also called by onLoadFailed with a fallback id, so it does not call release; it replaces
     * interstitialAD with a new object.
     */
    public final void loadAd(String appKey) {
        if (TextUtils.isEmpty(appKey)) {
            // With an empty key the listener gets error 100002 and no SDK object is created.
            AdUtils2.notifyAdError(listener, 100002, AdErrors.emptyCodeId);
            return;
        }
        this.appKey = appKey;

        // The same config query that init uses for fallbackEnabled, re-read on each load.
        autoShow = AdConfigReader.SingletonHolder.INSTANCE.isEnabledFlag(adContext, placementId, adCode);
        interstitialAD = new UnifiedInterstitialAD(activity, appKey, this);
        // Video auto-play is muted when the tracking flag is false; the play policy is fixed at 1.
        interstitialAD.setVideoOption(new VideoOption.Builder()
                .setAutoPlayMuted(!AdConfigReader.SingletonHolder.INSTANCE.getTrackingFlag(adContext, placementId, adCode))
                .setAutoPlayPolicy(1).build());
        // The assignment inside the condition stores the choice in fullScreen for onShow to use.
        if (!(fullScreen = AdUtils2.isAdEnabledFlag(adContext, placementId))) {
            interstitialAD.loadAD();
        } else {
            interstitialAD.loadFullScreenAD();
        }
        String event = AdConstants.loadStart;
        reportEvent(adContext, adCode);
    }

    @Override
    public synchronized void onDismiss() {
        // Runs only for mode 1 with finished set; every other case returns without showing.
        if (mode != 1) return;
        if (!finished) return;
        // If busy is already set, the ad is shown at once; otherwise the decision waits for the
        // configured delay.
        if (busy) {
            onShow();
        } else {
            // Set before the delayed post so a load failure during the wait does not also call
            // startLoad.
            loadState.set(2);
            if (handler == null) handler = new Handler(Looper.getMainLooper());
            // postDelayed reads this value as milliseconds.
            long delay = AdConfigReader.SingletonHolder.INSTANCE.getTimeoutConfig(adContext, placementId, adCode);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        // busy is checked again when the runnable runs. If it is still false,
                        // ready is set and loadAd2 is called with 130001 and noAd. An exception
                        // here is reported to the listener as 100009.
                        if (busy) onShow();
                        else {
                            ready = true;
                            loadAd2(130001, AdErrors.noAd);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        AdUtils2.notifyAdError(listener, 100009, AdErrors.showFailed);
                    }
                }
            }, delay);
        }
    }

    @Override
    public void onShow() {
        // Checks run in order: null gives 1000012, an invalid ad gives 1000013, and only a valid
        // ad is shown and reported.
        if (interstitialAD == null) {
            AdUtils2.notifyAdError(listener, 1000012, AdErrors.adMissing);
        } else if (!interstitialAD.isValid()) {
            AdUtils2.notifyAdError(listener, 1000013, AdErrors.adInvalid);
        } else {
            if (!fullScreen) interstitialAD.show();
            else interstitialAD.showFullScreenAD(activity);
            String event = AdConstants.showStart;
            reportEvent(adContext, adCode);
        }
    }

    @Override
    public void onVideoCached() {

    }

    @Override
    public void onADReceive() {
        if (autoShow) showWhenReady();
    }

    /**
     * Whatever the SDK error is, the failure is forwarded as 130001 with noAd.
     */
    @Override
    public void onNoAD(AdError error) {
        String message;
        if (error == null) {
            message = AdErrors.noAd;
        } else {
            error.getErrorCode();
            message = error.getErrorMsg();
        }
        onLoadFailed(130001, AdErrors.noAd);
    }

    public final void showWhenReady() {
        // The base-class canShow gate can stop the show before anything is posted.
        if (!canShow()) return;
        if (handler == null) handler = new Handler(Looper.getMainLooper());
        // Posting to the main-looper handler runs onShow on the main thread even when the SDK
        // callback arrives on another one, and release can cancel it.
        handler.post(new Runnable() {
            @Override
            public void run() {
                onShow();
            }
        });
    }

    /**
     * Synchronized on this object, like onDismiss, so the loadState check and onDismiss setting it
     * to 2 do not interleave. Example: with fallback on and ids [a, b], the first failure loads a,
     * the second loads b, and the third, with the list empty, calls startLoad unless loadState is
     * 2.
     */
    public final synchronized void onLoadFailed(int i, String str) {
        if (!fallbackEnabled) {
            if (loadState.get() != 2) startLoad(i, str);
        } else if (AdUtils2.isEmptyCollection(pendingAdIds)) {
            if (loadState.get() != 2) startLoad(i, str);
        } else loadAd(pendingAdIds.remove(0));
    }

    @Override
    public void onRenderSuccess() {
        if (!autoShow) showWhenReady();
    }

    @Override
    public void onRenderFail() {

    }

    @Override
    public void onADExposure() {
        // The listener is told first, then the show count and last show time are saved to
        // adConfig, then the event is reported.
        if (listener != null) listener.onAdShow();
        AdUtils2.incrementShowCount(adConfig, placementId, adCode);
        AdUtils2.saveLastShowTime(adConfig, placementId, adCode);
        String event = AdConstants.exposure;
        reportEvent(adContext, adCode);
    }

    @Override
    public void onADOpened() {

    }

    @Override
    public void onADClicked() {
        // The listener hears every click; the counter, close-on-click and the report below run
        // only for the first click.
        if (listener != null) listener.onAdClick();
        if (clickReported) return;
        AdUtils2.incrementClickCount(adConfig, placementId, adCode);
        clickReported = true;
        // When this config flag is true the ad is closed on its first click; any error from close
        // is printed and ignored.
        boolean closeOnClick = AdConfigReader.SingletonHolder.INSTANCE.getBooleanFlag(adContext, placementId, adCode);
        if (closeOnClick && interstitialAD != null) {
            try {
                interstitialAD.close();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        String event = AdConstants.click;
        reportEvent(adContext, adCode);
    }

    @Override
    public void onADLeftApplication() {
        String event = AdConstants.leftApp;
        reportEvent(adContext, adCode);
    }

    @Override
    public void onADClosed() {
        if (listener != null) listener.onAdClose();
    }

    //AdSlotLoader-----------------------------------

    @Override
    public void refreshState() {
        boolean typeTwo = finished;
    }

    @Override
    public String getPosId() {
        // The position id reported here is adCode, not placementId.
        return adCode;
    }

    @Override
    public void release() {
        // Close and destroy each sit inside a catch for Throwable, so release does not throw.
        // Removing all handler callbacks also cancels a delayed onDismiss show and any queued
        // showWhenReady post.
        if (interstitialAD != null) {
            try {interstitialAD.close();} catch (Throwable e) {e.printStackTrace();}
        }
        try {
            if (interstitialAD != null) interstitialAD.destroy();
            if (handler != null) handler.removeCallbacksAndMessages(null);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}
