/*
 * Loads a splash-screen ad through KsAdSDK's load manager and places its view into the given
 * container. initAd resets per-load state from stored config, then loadAd requests the ad for a
 * numeric code. Each SDK load failure goes through handleFailure, which tries the next cached
 * fallback code before reporting. The SDK interaction callbacks forward show, click, skip and end
 * to the NativeAdListener, update stored show and click counts, and report events. For mode 1 with
 * placementId TYPE_B, onDismiss shows now if loaded or posts a timed check on the main-thread
 * handler, and release cancels that check.
 */
package com.jallalor.jizhang.mymoney;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class KsSplashAd extends AdBaseView implements NativeAdBase, KsSplashScreenAd.SplashScreenAdInteractionListener {
    /**
     * Holds the SDK view between load and show; onShow reports 110005 while it is null.
     */
    public View splashView;
    /**
     * True when the stored enabled flag for this appKey and placementId is on; only then does
     * handleFailure consume cachedCodes.
     */
    public boolean hasCache;
    /**
     * Fallback codes taken from the front, one per failure, by handleFailure.
     */
    public List<String> cachedCodes;
    // 2 marks a pending timed show; failures are then left to the timeout
    public AtomicInteger loadState = new AtomicInteger(0);
    public boolean hasClicked;

    /**
     * Resets all per-load state and then loads. release runs first so a timed show from an
     * earlier onDismiss cannot fire against this load.
     */
    public void initAd(String adCode) {
        release();
        persistentStore = TimedCounterStore.getInstance(activity);
        configStore = PreferenceStore2.getInstance(activity, AdConstants.CONFIG_NAME);
        handler = new Handler(Looper.getMainLooper());
        // mode is read for appKey; onDismiss acts only when it equals 1.
        mode = AdUtils2.getIntConfigOrDefault(configStore, appKey);
        isTypeOne = TextUtils.equals(placementId, AdConstants.TYPE_A);
        isTypeTwo = TextUtils.equals(placementId, AdConstants.TYPE_B);
        loadState = new AtomicInteger(0);
        hasClicked = false;
        // cachedCodes is cleared only when the flag is on. With the flag off it keeps what an
        // earlier init left, but handleFailure ignores it because hasCache is false.
        hasCache = AdConfigReader.SingletonHolder.INSTANCE.isEnabledFlag(configStore, appKey, placementId);
        if (hasCache) {
            cachedCodes = null;
            String cacheCodes = AdUtils2.getSavedConfigValue(configStore, appKey, placementId);
            if (!TextUtils.isEmpty(cacheCodes)) {
                cachedCodes = splitCodes(cacheCodes);
            }
        }

        // loaded decides, in onDismiss and in its delayed check, whether onShow runs immediately
        // or a failure is reported.
        loaded = false;
        isFinished = false;
        loadAd(adCode);
    }

    /**
     * Validates the code, records it as adCode, and starts the SDK load; the request event is
     * reported after loadSplashScreenAd returns, not after a result arrives.
     */
    public final void loadAd(String adCode) {
        if (TextUtils.isEmpty(adCode)) {
            AdUtils2.notifyAdError(listener, 100002, EncodedStrings.emptyCodeIdMessage);
        } else {
            this.adCode = adCode;
            // A conversion result of 0 is treated as an invalid code. It is reported as 100007
            // with a no-code event, and no cached fallback code is tried.
            long id = AdUtils2.convertLong(adCode);
            if (id == 0) {
                AdUtils2.notifyAdError(listener, 100007, EncodedStrings.invalidAdIdMessage);
                String event = AdConstants.EVENT_NO_CODE;
                reportEvent(configStore, placementId);
            } else {
                KsScene scene = new KsScene.Builder(id).build();
                KsLoadManager manager = KsAdSDK.getLoadManager();
                // A null load manager is reported as 22001000 directly through notifyLoadFailed,
                // bypassing the cached fallback codes.
                if (manager == null) {
                    notifyLoadFailed(22001000, EncodedStrings.sdkNotReadyMessage);
                    return;
                }
                manager.loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {
                    @Override
                    public void onError(int code, String msg) {
                        String event = AdConstants.EVENT_LOAD_FAIL;
                        String.valueOf(code + msg);
                        reportEvent(configStore, placementId);
                        // onError, a null ad and a null view all go through handleFailure, so each
                        // of them can advance to the next cached code.
                        handleFailure(110001, EncodedStrings.errorLoadFailed);
                    }

                    @Override
                    public void onRequestResult(int adNumber) {
                    }

                    @Override
                    public void onSplashScreenAdLoad(KsSplashScreenAd splashScreenAd) {
                        if (splashScreenAd == null) {
                            handleFailure(110001, EncodedStrings.errorLoadFailed);
                        } else {
                            // Passing this as the interaction listener makes the SDK deliver show,
                            // click, skip and end events to the methods below.
                            splashView = splashScreenAd.getView(activity, KsSplashAd.this);
                            if (splashView == null) {
                                handleFailure(110001, EncodedStrings.errorLoadFailed);
                            } else {
                                // onAdReady fires for every loaded view, even when isActive is
                                // false and nothing is shown yet.
                                if (listener != null) {
                                    listener.onAdReady();
                                }

                                // When isActive refuses, the view stays in splashView for a later
                                // onShow call.
                                if (isActive()) {
                                    onShow();
                                }

                            }
                        }
                    }
                });
                String event = AdConstants.EVENT_REQUEST;
                reportEvent(configStore, placementId);
            }
        }
    }

    /**
     * Same guards as AltSplashAd.onDismiss but keyed on isTypeTwo, and autoShow is set before the
     * loaded check.
     */
    @Override
    public synchronized void onDismiss() {
        if (mode != 1) {
            return;
        }
        if (!isTypeTwo) {
            return;
        }
        autoShow = true;
        if (loaded) {
            onShow();
        } else {
            // Example: with loaded false and a stored timeout of 3000, a load failure within those
            // 3 s stays silent, and the check then calls reportFailure with 110001.
            loadState.set(2);
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }

            long timeout = AdConfigReader.SingletonHolder.INSTANCE.getTimeoutConfig(configStore, appKey, placementId);
            // initAd calls release, which removes this check, so a reload drops it.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (loaded) {
                            onShow();
                        } else {
                            autoShow = true;
                            reportFailure(110001, EncodedStrings.errorLoadFailed);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        AdUtils2.notifyAdError(listener, 100009, EncodedStrings.exceptionMessage);
                    }
                }
            }, timeout);
        }
    }

    @Override
    public void setRefreshing(boolean paused) {
    }

    @Override
    public void onShow() {
        ViewGroup container = this.container;
        // A missing container reports 110004 and a missing view reports 110005; in both cases
        // splashView is kept for a later call.
        if (container == null) {
            AdUtils2.notifyAdError(listener, 110004, EncodedStrings.noContainerMessage);
        } else if (splashView == null) {
            AdUtils2.notifyAdError(listener, 110005, EncodedStrings.noSplashViewMessage);
        } else {
            AdViewUtils.clearContainer(container);
            // -1 is MATCH_PARENT for width and height, so the splash view fills the container
            // after it is cleared.
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(-1, -1);
            container.addView(splashView, lp);
            String event = AdConstants.EVENT_SHOW;
            reportEvent(configStore, placementId);
        }
    }

    @Override
    public void onAdClicked() {
        if (listener != null) {
            listener.onAdClick();
        }

        // hasClicked limits the stored click count and the click event to the first click per
        // load, while onAdClick still fires on every click; initAd resets the flag.
        if (!hasClicked) {
            AdUtils2.incrementClickCount(persistentStore, appKey, placementId);
            hasClicked = true;
            String event = AdConstants.EVENT_CLICK;
            reportEvent(configStore, placementId);
        }
    }

    @Override
    public void onAdShowEnd() {
        if (listener != null) {
            listener.onAdTimeOver();
        }

        String event = AdConstants.EVENT_SHOW_END;
        reportEvent(configStore, placementId);
    }

    @Override
    public void onAdShowError(int code, String reason) {
        // A show error is handled like a load failure, so it too can trigger loading the next
        // cached code.
        handleFailure(110001, EncodedStrings.errorLoadFailed);
    }

    @Override
    public void onAdShowStart() {
        if (listener != null) {
            listener.onAdShow();
        }

        // Each show start increments the stored show count and records the show time under this
        // appKey and placementId.
        AdUtils2.incrementShowCount(persistentStore, appKey, placementId);
        AdUtils2.saveLastShowTime(persistentStore, appKey, placementId);
        String event = AdConstants.EVENT_SHOW_START;
        reportEvent(configStore, placementId);
    }

    @Override
    public void onDownloadTipsDialogCancel() {
    }

    @Override
    public void onDownloadTipsDialogDismiss() {
    }

    @Override
    public void onDownloadTipsDialogShow() {
    }

    @Override
    public void onSkippedAd() {
        if (listener != null) {
            listener.onAdSkip();
        }

        String event = AdConstants.EVENT_SKIP;
        reportEvent(configStore, placementId);
    }

    public KsSplashAd(String placementId, String appKey, Activity activity, ViewGroup container, String adCode, NativeAdListener listener) {
        // An empty code is replaced by the default slot before the base class sees it.
        super(TextUtils.isEmpty(placementId) ? AdConstants.DEFAULT_SLOT : placementId, appKey, activity, container, adCode, listener);
    }

    @Override
    public void setCallback(StateCallback callback) {
        this.stateCallback = callback;
    }

    @Override
    public void setAutoPlay(boolean autoShow) {
        this.autoShow = autoShow;
    }

    @Override
    public void release() {
        try {
            if (handler != null) {
                handler.removeCallbacksAndMessages((Object) null);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * Keeps autoShow set, where restart clears it. Both reload the code last passed to loadAd,
     * which may be a fallback code.
     */
    @Override
    public void start() {
        autoShow = true;
        initAd(adCode);
    }

    // Falls back to the next cached code before reporting the failure.
    public final synchronized void handleFailure(int errorType, String reason) {
        // With no cache or with an exhausted list, a failure is reported only when no timed show
        // is pending.
        if (!hasCache) {
            if (loadState.get() != 2) {
                notifyLoadFailed(errorType, reason);
            }
        } else if (AdUtils2.isEmptyCollection(cachedCodes)) {
            if (loadState.get() != 2) {
                notifyLoadFailed(errorType, reason);
            }
        } else {
            // Example with hasCache true and cachedCodes [a, b]: the first failure loads a, the
            // next loads b, and a third finds the list empty and reports unless loadState is 2.
            String code = cachedCodes.remove(0);
            loadAd(code);
        }
    }

    @Override
    public void refreshState() {
        boolean isTypeTwo = this.isTypeTwo;
    }

    @Override
    public String getPosId() {
        return placementId;
    }

    @Override
    public void restart() {
        autoShow = false;
        initAd(adCode);
    }
}
