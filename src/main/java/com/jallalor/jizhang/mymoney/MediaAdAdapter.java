/*
 * Ad loader that prepares a request for one ad code. Each load tears down the previous state,
 * re-reads the shared counter and preference stores, decides from the position id whether the slot
 * is full-screen or full-screen video, and records a requesting state before reporting the
 * request. onDismiss reads the loaded flag and either notifies and shows at once or waits for a
 * configured timeout. reload and retry both restart loadAd with the stored ad code and differ only
 * in whether the ad should be shown once loaded.
 */
package com.jallalor.jizhang.mymoney;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class MediaAdAdapter extends AdBaseLoader implements ResultListener {

    /**
     * Built by onResult and released by destroy.
     */
    public AdWrapper adReporter;

    /**
     * While true, showAd returns at once; loadAd resets it to false.
     */
    public AtomicBoolean loading;

    /**
     * Recreated on every load from the sdk id, position id and ad code and marked not cached;
     * destroy also clears the cached mark.
     */
    public ScopedKey requestTracker;

    public MediaAdAdapter(String lifecycle, String lifecycle2, Activity act, String activity, IntervalAdListener callback) {
        // An empty sdk id is replaced by the default loader sdk before it reaches the base class.
        super(TextUtils.isEmpty(lifecycle) ? AdConstants3.defaultLoaderSdk : lifecycle, lifecycle2, act, activity, callback);
        new AtomicInteger(0);
        loading = new AtomicBoolean();
    }

    @Override
    public void onResult(Placeholder2 listener) {
        placeholder = listener;
        // The reporter is built from the sdk id, ad code and position id current at this call, so
        // values set by a later loadAd don't reach it.
        adReporter = new AdWrapper(activity, sdkId, adCode, posId, adListener);
    }

    public void loadAd(String adId){
        // Cancels pending handler tasks and releases the old reporter first, so a delayed timeout
        // task from an earlier load can't fire into this one.
        destroy();
        counterStore = TimedCounterStore.getInstance(activity);
        preferences = PreferenceStore2.getInstance(activity, AdConstants3.prefsName);
        handler = new Handler(Looper.getMainLooper());
        preloadMode = AdUtils2.getIntConfigOrDefault(preferences, sdkId);
        // The state is cleared first, so an early return on an empty ad code leaves no requesting
        // state behind.
        getAdInfo().setState("");
        boolean isFullScreenAd = TextUtils.equals(posId, AdConstants.fullScreenPosId);
        // A position matching fullScreenVideoPosId turns on fullScreenVideo, the flag onDismiss
        // needs before it acts.
        boolean isFullScreenVideoAd = TextUtils.equals(posId, AdConstants.fullScreenVideoPosId);
        fullScreen = isFullScreenAd;
        fullScreenVideo = isFullScreenVideoAd;
        requestTracker = new ScopedKey(sdkId, posId, adCode);
        requestTracker.setCached(false);
        new AtomicInteger(0);
        loading.set(false);
        // Cached ad codes are parsed only when the caching flag is on for this sdk and position
        // and a non-empty value is stored.
        boolean cacheEnabled = AdConfigReader.SingletonHolder.INSTANCE.isEnabledFlag(preferences, sdkId, posId);
        if (cacheEnabled) {
            String cachedCodes = AdUtils2.getKeyedConfigValue(preferences, sdkId, posId);
            if (!TextUtils.isEmpty(cachedCodes)) {
                parseAdCodes(cachedCodes);
            }

        }
        // loaded and adShown are reset before the ad-code check, so even a failed call leaves the
        // adapter unloaded.
        loaded = false;
        adShown = false;
        if (TextUtils.isEmpty(adId)) {
            AdUtils2.notifyError(adListener, 100002, EncodedStrings.errorEmptyAdCode);
            return;
        }
        adCode = adId;
        // The tracker and the ad info both take the new code before the requesting state is set
        // and the request is reported.
        requestTracker.setToken(adId);
        getAdInfo().setAdCode(adCode);
        getAdInfo().setState(AdConstants3.stateRequesting);
        String event = AdConstants3.eventRequest;
        report(preferences, posId);
    }

    @Override
    public synchronized void onDismiss() {

        // Acts only in preload mode 1 and only for the full-screen video position; every other
        // case returns at once.
        if (preloadMode != 1) {
            return;
        }

        if (!fullScreenVideo) {
            return;
        }

        // Already loaded: the listener is told now, and the ad is shown if setLoaded or reload
        // asked for display.
        if (loaded) {
            if (loaded) {
                notifyLoaded(adListener, this);
            }

            if (showAfterLoad) {
                showAd();
            }

        } else {
            new AtomicInteger(2);
            if (handler == null) {
                // A handler is created here when onDismiss comes before any loadAd.
                handler = new Handler(Looper.getMainLooper());
            }
            // Waits the configured timeout, then notifies and shows if loaded by then, or else
            // reports error 120001.
            long delay = AdConfigReader.SingletonHolder.INSTANCE.getTimeoutConfig(preferences, sdkId, posId);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try{
                        if (loaded) {
                            if (loaded) {
                                notifyLoaded(adListener, MediaAdAdapter.this);
                            }
                            if (showAfterLoad) {
                                showAd();
                            }
                        } else {
                            notifyLoadError(120001, EncodedStrings.errorLoadTimeout);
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
    public void setPreloadOnly(boolean isReady) {

    }

    @Override
    public void destroy() {
        // The null checks and the Throwable catch let destroy run before the first load or more
        // than once without throwing.
        try {
            if (requestTracker != null) {
                requestTracker.setCached(false);
            }
            if (adReporter != null) {
                adReporter.release();
            }
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setCallback(StateCallback callback) {
        stateCallback = callback;
    }

    @Override
    public void setLoaded(boolean flag) {
        // This flag decides whether onDismiss shows the ad once it has loaded.
        showAfterLoad = flag;
    }

    @Override
    public void reload() {
        // Restarts the load with display requested; retry does the same load without display.
        showAfterLoad = true;
        loadAd(adCode);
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
    public void showAd() {

        // A running load blocks showing, and a missing activity is reported as error 1000016.
        if (loading.get()) {
            return;
        }

        if (activity == null) {
            AdUtils2.notifyAdError((AdListener2) adListener, 1000016, EncodedStrings.errorNoActivity);
            return;
        }
    }

    @Override
    public void retry() {
        showAfterLoad = false;
        loadAd(adCode);
    }
}
