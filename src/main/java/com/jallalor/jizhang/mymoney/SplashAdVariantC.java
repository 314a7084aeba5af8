/*
 * Loads a native express ad through TTAdNative into a container and reports results through the
 * BannerAdLoader2 base. start and restart both call initAd, which resets state, reads config from
 * a PreferenceStore2 and a TimedCounterStore, and loads the placement. ExpressAdLoadListener
 * receives the load result, and the render and interaction callbacks here drive notifyResult,
 * onShow and the show and click counters. On a render failure, onLoadFailed tries the next cached
 * code id when backup codes are enabled, otherwise loadAd. onDismiss waits a configured timeout on
 * the main thread for timerFinished before showing or falling back.
 */
package com.jallalor.jizhang.mymoney;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

public class SplashAdVariantC extends BannerAdLoader2 implements SimpleCallback
        , TTNativeExpressAd.ExpressAdInteractionListener {
    /**
     * True when the config enables backup code ids for adCode and strategyType; cachedIds then
     * holds the ids to try, in order.
     */
    public boolean hasCache2;
    public List<String> cachedIds;
    public View adView;
    /**
     * onShow requires it to be non-null and release destroys it; it is not assigned in this class.
     */
    public TTNativeExpressAd expressAd;


    public SplashAdVariantC(String adKey, String adId, Activity activity, ViewGroup container, String key, AdResultListener callback) {
        // An empty adKey is replaced by AdConstants3.DEFAULT_SOURCE before the base constructor
        // stores it.
        super(TextUtils.isEmpty(adKey)
                ? AdConstants3.DEFAULT_SOURCE : adKey, adId, activity, container, key, callback);
    }

    @Override
    public void onRenderFail(View view, String message, int code) {
        // A render failure uses 160002 and goes through the same backup-code logic as other load
        // failures.
        onLoadFailed(160002, EncodedStrings.encodedLowerX);
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        // adView is stored before notifyResult, because onShow fails with 1000015
        // without it.
        adView = view;
        // The result is reported right away when hasCache is set or loadType is not 1; canShowAd
        // then decides whether to display at once.
        if (hasCache || loadType != 1) {
            notifyResult(this);
        }
        if (!canShowAd(this)) {
            return;
        }
        onShow();
    }

    @Override
    public void onAdShow(View view, int type) {
        AdListener2 callback = this.callback;
        if (callback != null) {
            callback.onAdShow();
        }
        // Counts and the last show time are stored per adCode and strategyType in the TimedCounterStore.
        AdUtils2.incrementShowCount(adListener, adCode, strategyType);
        AdUtils2.saveLastShowTime(adListener, adCode, strategyType);
        PreferenceStore2 adConfig = dialog;
        String event = AdConstants3.EVENT_SHOW;
        reportEvent(adConfig, strategyType);
    }

    @Override
    public void onAdClicked(View view, int type) {
        AdListener2 callback = this.callback;
        if (callback != null) {
            callback.onAdClick();
        }
        // isCountdownDone limits the click count and click event to the first click after each
        // initAd, while the callback still hears every click.
        if (isCountdownDone) {
            return;
        }
        AdUtils2.incrementClickCount(adListener, adCode, strategyType);
        isCountdownDone = true;
        PreferenceStore2 adConfigStore = dialog;
        String event = AdConstants3.EVENT_CLICK;
        reportEvent(adConfigStore, strategyType);
    }

    public final void initAd(String placementId) {
        // Any previous ad and pending handler tasks are cleared first, since initAd is also the
        // restart path.
        release();
        adListener = TimedCounterStore.getInstance(activity);
        dialog = PreferenceStore2.getInstance(activity, AdConstants3.CONFIG_NAME);
        handler = new Handler(Looper.getMainLooper());
        // loadType 1 enables the delayed-show path in onDismiss and holds back the early
        // notifyResult in onRenderSuccess unless hasCache is set.
        loadType = AdUtils2.getIntConfigOrDefault(dialog, adCode);
        hasCache = TextUtils.equals(strategyType, AdConstants.PRIMARY_SOURCE);
        hasSplash = TextUtils.equals(strategyType, AdConstants.SECONDARY_SOURCE);
        isCountdownDone = false;
        // For example, a saved value that splitCodes turns into three ids gives three entries,
        // used one by one as renders fail.
        hasCache2 = AdConfigReader.SingletonHolder.INSTANCE
                .isEnabledFlag(dialog, adCode, strategyType);
        if (hasCache2) {
            String value = AdUtils2.getSavedConfigValue(dialog, adCode, strategyType);
            if (!TextUtils.isEmpty(value)) {
                cachedIds = splitCodes(value);
            }
        }
        timerFinished = false;
        isLoading = false;
        // start and restart pass the placementId field, so a restart reloads the last requested
        // placement.
        loadAdWithCodeId(placementId);
    }

    public final void loadAdWithCodeId(String placementId) {
        // An empty placement id reports 100002 and stops, with no request event.
        if (TextUtils.isEmpty(placementId)) {
            AdUtils2.notifyAdError(callback, 100002, EncodedStrings.encodedLowerG);
            return;
        }
        this.placementId = placementId;
        // One ad per request, with an express view of 350 by 350.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(placementId)
                .setExpressViewAcceptedSize(350, 350)
                .setAdCount(1)
                .build();
        TTAdManager adManager = TTAdSdk.getAdManager();
        TTAdNative ad = adManager.createAdNative(activity);
        // With no ad native instance, the base loadAd gets 160002.
        if (ad == null) {
            loadAd(160002, EncodedStrings.encodedLowerX);
            return;
        }
        TTAdNative.NativeExpressAdListener listener = new ExpressAdLoadListener(this);
        ad.loadNativeExpressAd(adSlot, listener);
        String event = AdConstants3.EVENT_REQUEST;
        // The request event is reported once the load call is issued, not when its result arrives.
        reportEvent(dialog, strategyType);
    }


    /**
     * Acts only when loadType is 1 and strategyType matched SECONDARY_SOURCE. If timerFinished is
     * already true, it reports and, with isPreload, shows now. Otherwise it checks again after the
     * configured timeout and falls back with 160002 if still not finished.
     */
    @Override
    public synchronized void onDismiss() {
        if (loadType != 1)
            return;
        if (!hasSplash)
            return;
        if (timerFinished) {
            if (timerFinished) {
                notifyResult(this);
            }
            if (isPreload) {
                onShow();
            }
            return;
        }
        // retryCount 2 makes onLoadFailed skip loadAd, so the pending timeout owns the fallback.
        retryCount.set(2);
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        long cacheTime = AdConfigReader.SingletonHolder.INSTANCE.getTimeoutConfig(dialog, adCode, strategyType);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (timerFinished) {
                        if (timerFinished) {
                            notifyResult(SplashAdVariantC.this);
                        }
                        if (isPreload) {
                            onShow();
                        }
                    } else {
                        fallbackLoad(160002, EncodedStrings.encodedLowerX);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    AdUtils2.notifyAdError(callback, 100003, EncodedStrings.encodedLowerE);
                }
            }
        }, cacheTime);
    }

    /**
     * Checks, in order, the container (1000014), expressAd (1000012), the rendered view (1000015)
     * and timerFinished (1000011); the first one missing is reported and nothing is added.
     */
    @Override
    public void onShow() {
        ViewGroup container = this.container;
        if (container == null) {
            AdUtils2.notifyAdError(callback, 1000014, EncodedStrings.encodedUpperE);
            return;
        }
        if (expressAd == null) {
            AdUtils2.notifyAdError(callback, 1000012, EncodedStrings.encodedUpperC);
            return;
        }
        View adView = this.adView;
        if (adView == null) {
            AdUtils2.notifyAdError(callback, 1000015, EncodedStrings.encodedUpperF);
            return;
        }
        if (!timerFinished) {
            AdUtils2.notifyAdError(callback, 1000011, EncodedStrings.encodedUpperB);
            return;
        }
        AdConfigReader reader = AdConfigReader.SingletonHolder.INSTANCE;
        // When the config flag is set, the container is emptied first so the ad replaces earlier
        // content instead of stacking on it.
        if (reader.isEnabledFlag(dialog, adCode, strategyType)) {
            AdViewUtils.clearContainer(container);
        }
        container.addView(adView);
        String event = AdConstants3.EVENT_DISPLAY;
        reportEvent(dialog, strategyType);
    }

    @Override
    public void setRefreshing(boolean paused) {

    }

    @Override
    public String getPosId() {
        // Returns strategyType, not the current placementId.
        return strategyType;
    }

    @Override
    public void release() {
        try {
            if (expressAd != null) {
                expressAd.destroy();
            }
            if (handler != null) {
                // A null token removes every pending callback, including onDismiss's timeout task.
                handler.removeCallbacksAndMessages(null);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public void setAutoPlay(boolean fetching) {
        // The flag is stored as isPreload, which decides whether a rendered ad is displayed at
        // once.
        isPreload = fetching;
    }

    @Override
    public void setCallback(StateCallback listener) {
        countdownTimer = listener;
    }

    @Override
    public void refreshState() {
        boolean hasSplash = this.hasSplash;
    }

    /**
     * isPreload true lets onRenderSuccess and onDismiss call onShow once the ad is ready; restart
     * clears it, so the ad only loads.
     */
    @Override
    public void start() {
        isPreload = true;
        initAd(placementId);
    }

    @Override
    public void restart() {
        isPreload = false;
        initAd(placementId);
    }

    /**
     * Example: with backup codes ["a","b"], the first failure loads "a" and the next loads "b".
     * Once the list is empty, or without backup codes, loadAd reports the error unless a timeout
     * is pending (retryCount 2).
     */
    public final synchronized void onLoadFailed(int errorCode, String message) {
        if (!hasCache2) {
            if (retryCount.get() != 2) {
                loadAd(errorCode, message);
            }
        } else if (AdUtils2.isEmptyCollection(cachedIds)) {
            if (retryCount.get() != 2) {
                loadAd(errorCode, message);
            }
        } else {
            loadAdWithCodeId(cachedIds.remove(0));
        }
    }
}
