/*
 * Loads a full-screen splash ad from the CSJ SDK (TTAdSdk) and places its view in a container,
 * moving through stored fallback codes when a load or render fails. initAd resets flags and config
 * and calls loadSplashAd. The load listener keeps the rendered view, notifies onAdReady and calls
 * onShow while the controller is active. onShow adds the view to the container or reports which
 * piece is missing. onDismiss in mode 1 schedules a delayed show or failure report on a
 * main-looper Handler, and start and restart rerun initAd from the last code requested.
 */
package com.jallalor.jizhang.mymoney;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class SplashAdController extends AdBaseView implements NativeAdBase {
    public SplashAdController(String str, String str2, Activity activity, ViewGroup viewGroup, String str3, NativeAdListener nativeAdListener) {
        // An empty or null code is replaced by DEFAULT_SPLASH_CODE.
        super(TextUtils.isEmpty(str) ? AdConstants.DEFAULT_SPLASH_CODE : str, str2, activity, viewGroup, str3, nativeAdListener);
    }

    @Override
    public void setCallback(StateCallback stateCallback) {
        this.stateCallback = stateCallback;
    }

    @Override
    public void setAutoPlay(boolean z) {
        this.autoShow = z;
    }

    @Override
    public void release() {
        try {
            // Only pending handler callbacks are removed; splashView and the cached code list are
            // kept.
            if (this.handler != null) {
                this.handler.removeCallbacksAndMessages(null);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    @Override
    public void setRefreshing(boolean z) {
    }

    public boolean preloaded;
    public boolean hasCachedCodes;
    public List<String> cachedCodes;
    public View splashView;
    /**
     * onDismiss sets this to 2, so handleFailure stops calling notifyLoadFailed; initAd resets it
     * to 0.
     */
    public AtomicInteger retryCount = new AtomicInteger(0);

    public void initAd(String str) {
        release();
        this.persistentStore = TimedCounterStore.getInstance(this.activity);
        this.configStore = PreferenceStore2.getInstance(this.activity, AdConstants.PREF_NAME);
        this.handler = new Handler(Looper.getMainLooper());
        // mode is read for appKey, and the two type flags come from comparing placementId with
        // TYPE_A and TYPE_B.
        this.mode = AdUtils2.getIntConfigOrDefault(this.configStore, this.appKey);
        this.isTypeOne = TextUtils.equals(this.placementId, AdConstants.TYPE_A);
        this.isTypeTwo = TextUtils.equals(this.placementId, AdConstants.TYPE_B);
        this.retryCount = new AtomicInteger(0);
        this.preloaded = false;
        // Fallback codes are read only when the enabled flag for (appKey, placementId) is 1. An empty
        // config value leaves cachedCodes as it was.
        this.hasCachedCodes = AdConfigReader.SingletonHolder.INSTANCE.isEnabledFlag(this.configStore, this.appKey, this.placementId);
        if (this.hasCachedCodes) {
            String keyedConfigValue = AdUtils2.getSavedConfigValue(this.configStore, this.appKey, this.placementId);
            if (!TextUtils.isEmpty(keyedConfigValue)) {
                this.cachedCodes = splitCodes(keyedConfigValue);
            }
        }
        this.loaded = false;
        this.ready = false;
        loadSplashAd(str);
    }

    public final void loadSplashAd(String str) {
        if (TextUtils.isEmpty(str)) {
            AdUtils2.notifyError(this.listener, 100002, EncodedStrings.encodedLowerG);
            return;
        }
        // adCode always holds the code of the latest request, which may be a fallback code.
        // start and restart begin again from it.
        this.adCode = str;
        TTAdNative createAdNative = TTAdSdk.getAdManager().createAdNative(this.activity);
        // The image size is the screen width by the screen height plus the status bar, in pixels,
        // and the express size is the same converted to dp. Example: a 1080 by 2340 pixel screen
        // with an 80-pixel status bar asks for a 1080 by 2420 image.
        int i = this.activity.getApplicationContext().getResources().getDisplayMetrics().widthPixels;
        Context context = this.activity;
        float screenHeight = context.getApplicationContext().getResources().getDisplayMetrics().heightPixels;
        int fullHeight = (int) (AdUtils2.getStatusBarHeight(context) + screenHeight);
        float dpToPx = AdUtils2.pxToDp(this.activity, i);
        float dpToPx2 = AdUtils2.pxToDp(this.activity, fullHeight);
        // The last argument, 3500, is the load timeout in milliseconds given to the SDK.
        createAdNative.loadSplashAd(new AdSlot.Builder().setCodeId(str).setExpressViewAcceptedSize(dpToPx, dpToPx2).setImageAcceptedSize(i, fullHeight).build(), new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashLoadFail(CSJAdError cSJAdError) {
                // Load and render failures are both reported as 110001 through handleFailure, so
                // either one can move on to a fallback code.
                SplashAdController.this.handleFailure(110001, EncodedStrings.encodedLowerP);
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd cSJSplashAd, CSJAdError cSJAdError) {
                SplashAdController.this.handleFailure(110001, EncodedStrings.encodedLowerP);
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd cSJSplashAd) {
                if (cSJSplashAd == null) {
                    SplashAdController.this.handleFailure(110001, EncodedStrings.encodedLowerP);
                    return;
                }
                SplashAdController.this.splashView = cSJSplashAd.getSplashView();
                SplashAdController controller = SplashAdController.this;
                if (controller.splashView == null) {
                    controller.handleFailure(110001, EncodedStrings.encodedLowerP);
                    return;
                }
                cSJSplashAd.setSplashAdListener(new EventListener(controller));
                // A download listener is attached only for interaction type 4.
                if (cSJSplashAd.getInteractionType() == 4) {
                    cSJSplashAd.setDownloadListener(new AppDownloadListener());
                }
                NativeAdListener listener = SplashAdController.this.listener;
                if (listener != null) {
                    listener.onAdReady();
                }
                // onAdReady fires even when the controller is inactive. The view is attached only
                // while isActive() holds.
                if (!SplashAdController.this.isActive()) {
                    return;
                }
                SplashAdController.this.onShow();
            }

            @Override
            public void onSplashLoadSuccess() {
            }
        }, 3500);
        // reportEvent runs for every request that passes the empty-code check, fallback codes
        // included.
        reportEvent(this.configStore, this.placementId);
    }

    /**
     * Acts only in mode 1 with isTypeTwo set, and autoShow is forced on. A loaded ad shows at
     * once. Otherwise the retry count is pinned at 2, and after the timeout (3000 ms unless
     * configured) the controller shows if loaded by then, or else reports 110001 through
     * reportFailure. An exception in the delayed task reports 100009.
     */
    @Override
    public synchronized void onDismiss() {
        if (this.mode != 1) {
            return;
        }
        if (!this.isTypeTwo) {
            return;
        }
        this.autoShow = true;
        if (this.loaded) {
            onShow();
            return;
        }
        this.retryCount.set(2);
        if (this.handler == null) {
            this.handler = new Handler(Looper.getMainLooper());
        }
        long timeoutConfig = AdConfigReader.SingletonHolder.INSTANCE.getTimeoutConfig(this.configStore, this.appKey, this.placementId);
        // Waits up to the configured timeout for the ad before reporting a failure.
        this.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (SplashAdController.this.loaded) {
                        SplashAdController.this.onShow();
                        return;
                    }
                    SplashAdController.this.autoShow = true;
                    SplashAdController.this.reportFailure(110001, EncodedStrings.encodedLowerP);
                } catch (Exception e) {
                    e.printStackTrace();
                    AdUtils2.notifyAdError(SplashAdController.this.listener, 100009, EncodedStrings.encodedLowerF);
                }
            }
        }, timeoutConfig);
    }

    /**
     * There are three outcomes: no container reports 110004, and no splashView reports 110005.
     * Otherwise the container is emptied through AdViewUtils.clearContainer before the view is
     * added, and the show is reported.
     */
    @Override
    public void onShow() {
        NativeAdListener nativeAdListener;
        String str;
        int i;
        if (this.container == null) {
            nativeAdListener = this.listener;
            str = EncodedStrings.encodedLowerS;
            i = 110004;
        } else if (this.splashView != null) {
            AdViewUtils.clearContainer(this.container);
            this.container.addView(this.splashView);
            reportEvent(this.configStore, this.placementId);
            return;
        } else {
            nativeAdListener = this.listener;
            str = EncodedStrings.encodedLowerR;
            i = 110005;
        }
        AdUtils2.notifyAdError(nativeAdListener, i, str);
    }

    // Tries the next fallback code before reporting the failure.
    public final synchronized void handleFailure(int i, String str) {
        // Example: with two cached codes, the first failure loads the first code and the next
        // failure loads the second. A third failure calls notifyLoadFailed unless onDismiss set
        // retryCount to 2. Each retry removes its code from the list.
        if (!this.hasCachedCodes) {
            if (this.retryCount.get() != 2) {
                notifyLoadFailed(i, str);
            }
            return;
        }
        if (AdUtils2.isEmptyCollection(this.cachedCodes)) {
            if (this.retryCount.get() != 2) {
                notifyLoadFailed(i, str);
            }
            return;
        }
        loadSplashAd(this.cachedCodes.remove(0));
    }

    @Override
    public void refreshState() {
        if (!this.isTypeTwo) {
        }
    }

    @Override
    public String getPosId() {
        // Returns placementId, while adCode holds the ad code requested last.
        return this.placementId;
    }

    @Override
    public void start() {
        this.autoShow = true;
        // Restarts from the last code tried, with autoShow set to true.
        initAd(this.adCode);
    }

    @Override
    public void restart() {
        // Same as start but with autoShow set to false.
        this.autoShow = false;
        initAd(this.adCode);
    }
}
