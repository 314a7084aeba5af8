/*
 * Loads and shows a OneWay splash ad in a container and passes the SDK's callbacks on to the app
 * listener, recording shows and clicks. startLoad resets per-load state, reads the cached ad codes
 * when caching is on for this sdk and position, and requests the given code. When a request fails,
 * onLoadFailed tries the next cached code until the list runs out and then reports the failure.
 * onDismiss handles the preload case for the full-screen video position by showing at once or
 * after a configured timeout.
 */
package com.jallalor.jizhang.mymoney;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import mobi.oneway.export.Ad.OWSplashAd;
import mobi.oneway.export.AdListener.OWSplashAdListener;
import mobi.oneway.export.enums.OnewaySdkError;

public class OneWaySplashAdapter extends AdBaseView implements AdEventListener2, OWSplashAdListener {

    /**
     * Set to 2 when onDismiss starts waiting on its timeout; while it is 2, load failures are left
     * to that timeout task instead of being reported.
     */
    public AtomicInteger state = new AtomicInteger(0);
    /**
     * Limits click counting and reporting to one per load; startLoad resets it.
     */
    public boolean clicked;
    /**
     * Whether cached ad codes serve as fallbacks for this load.
     */
    public boolean cached;
    /**
     * Number of cached codes read at load start, which bounds the fallback attempts.
     */
    public int cacheCount;
    /**
     * Remaining cached codes, taken from the front one per failure.
     */
    public List<String> pendingIds;
    /**
     * Count of failures handled by the fallback path in this load.
     */
    public int retryIndex;
    /**
     * SDK object for the current request, replaced on every request.
     */
    public OWSplashAd splashAd;


    public OneWaySplashAdapter(String id, String sdk, Activity activity, ViewGroup container, String posName, NativeAdListener action) {
        // An empty sdk id is replaced by the default splash sdk before it reaches the base class.
        super(TextUtils.isEmpty(id) ? AdConstants3.defaultSplashSdk : id, sdk, activity, container, posName, action);
    }

    @Override
    public void setCallback(StateCallback callback) {
        stateCallback = callback;
    }

    @Override
    public void setLoaded(boolean flag) {
        showAfterLoad = flag;
    }

    public void startLoad(String adId){
        // Destroys the previous SDK object and cancels pending handler tasks before any state is
        // reset.
        destroy();
        counterStore = TimedCounterStore.getInstance(activity);
        preferences = PreferenceStore2.getInstance(activity, AdConstants3.prefsName);
        handler = new Handler(Looper.getMainLooper());
        preloadMode = AdUtils2.getIntConfigOrDefault(preferences, sdkId);
        boolean isFullScreenAd = TextUtils.equals(posId, AdConstants.fullScreenPosId);
        boolean isFullScreenVideoAd = TextUtils.equals(posId, AdConstants.fullScreenVideoPosId);
        fullScreen = isFullScreenAd;
        fullScreenVideo = isFullScreenVideoAd;
        // A fresh counter, so a wait state of 2 from an earlier onDismiss doesn't carry over.
        state = new AtomicInteger(0);
        clicked = false;
        retryIndex = 0;
        boolean ynAdCacheCodeConf = AdConfigReader.SingletonHolder.INSTANCE.isEnabledFlag(preferences, sdkId, posId);
        cached = ynAdCacheCodeConf;
        // pendingIds and cacheCount are reset only when caching is on; otherwise onLoadFailed
        // returns before reading them.
        if (cached) {
            pendingIds = null;
            cacheCount = 0;
            String adCodes = AdUtils2.getKeyedConfigValue(preferences, sdkId, posId);
            if (!TextUtils.isEmpty(adCodes)) {
                pendingIds = parseAdCodes(adCodes);
                // A stored value that parses to three codes gives cacheCount 3.
                cacheCount = AdUtils2.isEmptyCollection(pendingIds) ? 0 : pendingIds.size();
            }
        }
        loaded = false;
        adShown = false;
        requestSplash(adId);
    }

    public final void requestSplash(String adId) {
        // An empty code is reported as error 100002 and nothing is requested, which also ends a
        // fallback chain.
        if (TextUtils.isEmpty(adId)) {
            AdUtils2.notifyError(adListener, 100002, EncodedStrings.errorEmptyAdCode);
            return;
        }
        adCode = adId;

        // A new SDK object is made per request with this adapter as its listener, so a fallback
        // request replaces the earlier object.
        splashAd = new OWSplashAd(activity, adId, this);
        splashAd.loadSplashAd();

        String event = AdConstants3.eventRequest;
        report(preferences, posId);
    }

    @Override
    public synchronized void onDismiss() {

        if (preloadMode != 1) {
            return;
        }

        if (!fullScreenVideo) {
            return;
        }

        // Display after loading is forced on here, whatever setLoaded set before.
        showAfterLoad = true;

        if (loaded) {
            // Already loaded: the ad is shown on a later main-loop turn rather than inside this
            // synchronized call.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    showAd();
                }
            });
        } else {
            // Marks the wait, so onLoadFailed stops reporting and the timeout task reports error
            // 110001 instead.
            state.set(2);
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            long delay = AdConfigReader.SingletonHolder.INSTANCE.getTimeoutConfig(preferences, sdkId, posId);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try{
                        if (loaded) {
                            showAd();
                        } else {
                            showAfterLoad = true;
                            notifyLoadError(110001, EncodedStrings.errorLoadFailed);
                        }
                    }catch (Exception e) {
                        e.printStackTrace();
                        AdUtils2.notifyAdError((AdListener2) adListener, 100009, EncodedStrings.errorException);
                    }
                }
            }, delay);
        }
    }

    @Override
    public void showAd() {
        ViewGroup container = this.container;
        // Checks run in order: container, SDK object, loaded flag; the first one missing is
        // reported and nothing is shown.
        if (container == null) {
            AdUtils2.notifyAdError((AdListener2) adListener, 110004, EncodedStrings.errorNoContainer);
            return;
        }

        if (splashAd == null) {
            AdUtils2.notifyAdError((AdListener2) adListener, 110004, EncodedStrings.errorNoSplashAd);
            return;
        }

        if (!loaded) {
            AdUtils2.notifyAdError((AdListener2) adListener, 1000011, EncodedStrings.errorNotLoaded);
            return;
        }
        // The container is emptied before the SDK draws into it.
        AdViewUtils.clearContainer(container);


        splashAd.showSplashAd(container);
    }

    public final synchronized void onLoadFailed(int errorCode, String errorMessage) {
        // Without caching there is no fallback: the error is reported unless onDismiss is already
        // waiting on its timeout.
        if (!cached) {
            if (state.get() != 2) {
                notifyFailure(errorCode, errorMessage);
            }
            return;
        }

        // With two cached codes, cacheCount is 2: the first two failures request each code in
        // turn, the third finds the list empty and reports, and any later failure stops here with
        // no report.
        if (retryIndex > cacheCount) {
            return;
        }
        retryIndex++;

        if (AdUtils2.isEmptyCollection(pendingIds)) {
            if (state.get() != 2) {
                notifyFailure(errorCode, errorMessage);
            }
            return;
        }
        // try the next cached ad code
        String adId = pendingIds.remove(0);
        requestSplash(adId);
    }

    @Override
    public void destroy() {
        // The null checks and the Throwable catch let destroy run before any load or twice without
        // throwing.
        try {
            if (splashAd != null) {
                splashAd.destory();
            }
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setPreloadOnly(boolean flag) {

    }

    @Override
    public void reload() {
        // Restarts with display after loading; retry does the same load without display.
        showAfterLoad = true;
        startLoad(adCode);
    }

    @Override
    public void onShow() {
        boolean flag = fullScreenVideo;
    }

    @Override
    public String getPosId() {
        return posId;
    }

    @Override
    public void onAdReady() {
        NativeAdListener action = adListener;
        if (action != null) {
            action.onAdLoaded();
        }
        // The listener learns of the load first, and the ad is shown at once only when shouldShow
        // agrees.
        if (!shouldShow()) {
            return;
        }
        showAd();
    }

    @Override
    public void onAdError(OnewaySdkError oneWaySdkError, String msg) {
        String event = AdConstants3.eventError;
        // Every SDK error is reported as an error event, then handled as load failure 110001,
        // which may move on to the next cached code.
        reportError(preferences, posId);

        onLoadFailed(110001, EncodedStrings.errorLoadFailed);
    }

    @Override
    public void onAdShow() {
        AdListener2 action = adListener;
        if (action != null) {
            action.onAdShow();
        }
        // Each show adds to the show count and updates the last show time for this sdk and
        // position.
        AdUtils2.recordShow(counterStore, sdkId, posId);
        AdUtils2.saveLastShowTime(counterStore, sdkId, posId);

        String event = AdConstants3.eventShow;
        report(preferences, posId);
    }

    @Override
    public void onAdClick() {
        AdListener2 action = adListener;
        if (action != null) {
            action.onAdClick();
        }
        // The listener hears every click, but only the first click per load is counted and
        // reported.
        if (clicked) {
            return;
        }
        AdUtils2.recordClick(counterStore, sdkId, posId);
        clicked = true;

        String event = AdConstants3.eventClick;
        report(preferences, posId);
    }

    @Override
    public void onAdFinish() {
        AdListener2 action = adListener;
        if (action != null) {
            // The SDK's finish callback reaches the listener as onAdClose.
            action.onAdClose();
        }
    }

    @Override
    public void retry() {
        showAfterLoad = false;
        startLoad(adCode);
    }
}
