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

/**
 * Splash ad loaded through KsAdSDK that also receives the SDK's interaction callbacks for the view
 * it builds. cachedCodes holds fallback codes tried in order after a load or show failure.
 */
public class KsSplashAd extends AdBaseView implements NativeAdBase, KsSplashScreenAd.SplashScreenAdInteractionListener {
    public View splashView;
    public boolean hasCache;
    public List<String> cachedCodes;
    // 2 marks a pending timed show; failures are then left to the timeout
    public AtomicInteger loadState = new AtomicInteger(0);
    public boolean hasClicked;

    /**
     * Resets all per-load state and then loads. cancelTimeout runs first so a timed show from an
     * earlier requestShow cannot fire against this load.
     */
    public void initAd(String adCode) {
        cancelTimeout();
        persistentStore = PersistentStore.getInstance(activity);
        configStore = PreferenceStore2.getInstance(activity, AdConstants.CONFIG_NAME);
        handler = new Handler(Looper.getMainLooper());
        mode = AdUtils2.getIntConfigOrDefault(configStore, slotKey);
        isTypeOne = TextUtils.equals(codeId, AdTypes.TYPE_ONE);
        isTypeTwo = TextUtils.equals(codeId, AdTypes.TYPE_TWO);
        // A new counter replaces the old one, dropping any pending-timed-show mark from the
        // previous round.
        loadState = new AtomicInteger(0);
        hasClicked = false;
        // Fallback codes are read only when this flag is on. When it is off, hasCache is false and
        // handleFailure reports the first failure.
        hasCache = AdConfigReader.SingletonHolder.INSTANCE.isEnabledFlag(configStore, slotKey, codeId);
        if (hasCache) {
            String cacheCodes = AdUtils2.getKeyedConfigValue(configStore, slotKey, codeId);
            if (!TextUtils.isEmpty(cacheCodes)) {
                cachedCodes = splitCodes(cacheCodes);
            }
        }

        ready = false;
        isFinished = false;
        loadAd(adCode);
    }

    public final void loadAd(String adCode) {
        if (TextUtils.isEmpty(adCode)) {
            AdUtils2.notifyAdError(listener, 100002, AdMessages.EMPTY_CODE);
        } else {
            this.adCode = adCode;
            long id = AdUtils2.parseLongSafe(adCode);
            // An id of 0 is rejected before the SDK is called. The error goes straight to the
            // listener, not through handleFailure, so no fallback code is tried.
            if (id == 0) {
                AdUtils2.notifyAdError(listener, 100007, AdMessages.ZERO_ID);
                String event = AdConstants.EVENT_NO_CODE;
                reportEvent(configStore, codeId);
            } else {
                KsScene scene = new KsScene.Builder(id).build();
                KsLoadManager manager = KsAdSDK.getLoadManager();
                // Without a load manager the failure is reported directly and the fallback codes
                // are skipped.
                if (manager == null) {
                    notifyFailure(22001000, AdMessages.NO_LOADER);
                    return;
                }
                // The load is asynchronous, so the request event below is reported before any
                // result arrives.
                manager.loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {
                    @Override
                    public void onError(int code, String msg) {
                        String event = AdConstants.EVENT_LOAD_FAIL;
                        String.valueOf(code + msg);
                        reportLoadError(configStore, codeId);
                        handleFailure(110001, AdMessages.LOAD_FAILED);
                    }

                    @Override
                    public void onRequestResult(int adNumber) {
                    }

                    @Override
                    public void onSplashScreenAdLoad(KsSplashScreenAd splashScreenAd) {
                        if (splashScreenAd == null) {
                            handleFailure(110001, AdMessages.LOAD_FAILED);
                        } else {
                            // Passing this as the interaction listener routes show, click, skip
                            // and end events to the methods below.
                            splashView = splashScreenAd.getView(activity, KsSplashAd.this);
                            if (splashView == null) {
                                handleFailure(110001, AdMessages.LOAD_FAILED);
                            } else {
                                // onAdReady fires after every successful load, whether or not the
                                // view is attached next.
                                if (listener != null) {
                                    listener.onAdReady();
                                }

                                // When canShow refuses, the view stays in splashView for a later
                                // showSplashView call.
                                if (canShow()) {
                                    showSplashView();
                                }

                            }
                        }
                    }
                });
                String event = AdConstants.EVENT_REQUEST;
                reportEvent(configStore, codeId);
            }
        }
    }

    /**
     * Acts only in mode 1 for the TYPE_TWO code. If not ready, it schedules one check after the
     * configured delay. The check shows the view if it is ready by then and reports a load failure
     * otherwise.
     */
    @Override
    public synchronized void requestShow() {
        if (mode != 1) {
            return;
        }
        if (!isTypeTwo) {
            return;
        }
        pendingShow = true;
        if (ready) {
            showSplashView();
        } else {
            // While 2 is set, handleFailure stays silent once the fallback codes run out, and the
            // timeout below makes the report.
            loadState.set(2);
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }

            long timeout = AdConfigReader.SingletonHolder.INSTANCE.getTimeoutConfig(configStore, slotKey, codeId);
            // initAd calls cancelTimeout, which removes this check, so a reload drops it.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (ready) {
                            showSplashView();
                        } else {
                            pendingShow = true;
                            reportFailure(110001, AdMessages.LOAD_FAILED);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        AdUtils2.notifyAdError(listener, 100009, AdMessages.EXCEPTION);
                    }
                }
            }, timeout);
        }
    }

    @Override
    public void setPaused(boolean paused) {
    }

    /**
     * Replaces the container's content with the splash view, which fills it both ways (-1 is
     * MATCH_PARENT).
     */
    @Override
    public void showSplashView() {
        ViewGroup container = this.container;
        if (container == null) {
            AdUtils2.notifyAdError(listener, 110004, AdMessages.NO_CONTAINER);
        } else if (splashView == null) {
            AdUtils2.notifyAdError(listener, 110005, AdMessages.NO_VIEW);
        } else {
            AdViewUtils.clearContainer(container);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(-1, -1);
            container.addView(splashView, lp);
            String event = AdConstants.EVENT_SHOW;
            reportEvent(configStore, codeId);
        }
    }

    @Override
    public void onAdClicked() {
        if (listener != null) {
            listener.onAdClick();
        }

        // The click is counted and reported once per load, since initAd resets hasClicked. The
        // listener still hears every click.
        if (!hasClicked) {
            AdUtils2.recordClick(persistentStore, slotKey, codeId);
            hasClicked = true;
            String event = AdConstants.EVENT_CLICK;
            reportEvent(configStore, codeId);
        }
    }

    @Override
    public void onAdShowEnd() {
        if (listener != null) {
            listener.onAdTimeOver();
        }

        String event = AdConstants.EVENT_SHOW_END;
        reportEvent(configStore, codeId);
    }

    @Override
    public void onAdShowError(int code, String reason) {
        handleFailure(110001, AdMessages.LOAD_FAILED);
    }

    @Override
    public void onAdShowStart() {
        if (listener != null) {
            listener.onAdShow();
        }

        AdUtils2.recordShow(persistentStore, slotKey, codeId);
        AdUtils2.saveShowTime(persistentStore, slotKey, codeId);
        String event = AdConstants.EVENT_SHOW_START;
        reportEvent(configStore, codeId);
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
        reportEvent(configStore, codeId);
    }

    public KsSplashAd(String codeId, String slotKey, Activity activity, ViewGroup container, String adCode, NativeAdListener listener) {
        // An empty codeId is replaced by the default slot before the base class sees it.
        super(TextUtils.isEmpty(codeId) ? AdConstants.DEFAULT_SLOT : codeId, slotKey, activity, container, adCode, listener);
    }

    @Override
    public void setStateCallback(StateCallback callback) {
        this.callback = callback;
    }

    @Override
    public void setPendingShow(boolean pendingShow) {
        this.pendingShow = pendingShow;
    }

    @Override
    public void cancelTimeout() {
        try {
            if (handler != null) {
                handler.removeCallbacksAndMessages((Object) null);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * Keeps pendingShow set, where retryAd clears it. Both reload the code last passed to loadAd,
     * which may be a fallback code.
     */
    @Override
    public void reloadAd() {
        pendingShow = true;
        initAd(adCode);
    }

    // Falls back to the next cached code before reporting the failure.
    public final synchronized void handleFailure(int errorType, String reason) {
        // Each call uses up one cached code, and the load it starts can fail back into this
        // method. A chain of failures therefore walks the list front to back until it is empty.
        if (!hasCache) {
            if (loadState.get() != 2) {
                notifyFailure(errorType, reason);
            }
        } else if (AdUtils2.isEmptyCollection(cachedCodes)) {
            if (loadState.get() != 2) {
                notifyFailure(errorType, reason);
            }
        } else {
            // remove(0) shortens the list, so the next failure after the last code is reported.
            String code = cachedCodes.remove(0);
            loadAd(code);
        }
    }

    @Override
    public void onStateChanged() {
        boolean isTypeTwo = this.isTypeTwo;
    }

    @Override
    public String getCodeId() {
        return codeId;
    }

    @Override
    public void retryAd() {
        pendingShow = false;
        initAd(adCode);
    }
}
