/*
 * Loads and shows an interstitial ad for one placement, falling back through a list of stored
 * codes on failure. initAd clears the previous loader, rereads config and calls loadAd. loadAd
 * builds a PopupConfig and its BaiduAdWrapper, points their listeners back at this controller and
 * starts the request. onShow displays the ad once the wrapper's bridge is ready, while onNoAd and
 * a not-ready wrapper go to handleFailure. onDismiss in mode 1 schedules a delayed show or retry
 * on a main-looper Handler, and start and restart rerun initAd with the last requested code.
 */
package com.jallalor.jizhang.mymoney;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class InterstitialAdController extends AdSlotLoader implements AdLoadListener, AdInstance, StateCallback {

    public InterstitialAdController(String str, String str2, Activity activity, String str3, AdListener adListener) {
        // An empty or null code is replaced by DEFAULT_INTERSTITIAL_CODE.
        super(TextUtils.isEmpty(str) ? AdConstants.DEFAULT_INTERSTITIAL_CODE : str, str2, activity, str3, adListener);
    }

    @Override
    public void setCallback(StateCallback stateCallback) {
        this.callback = stateCallback;
    }

    @Override
    public void setAutoPlay(boolean z) {
        this.ready = z;
    }

    public PopupConfig.PopupListener loaderListener = new InterstitialPopupListener();

    /**
     * Also destroys the current bridge and drops adLoader, so a later onShow reports 1000012 until
     * the next load.
     */
    @Override
    public void release() {
        try {
            if (this.adLoader != null) {
                if (this.adLoader.display != null && this.adLoader.display.bridge != null) {
                    this.adLoader.display.bridge.destroy();
                }
                this.adLoader = null;
            }
            // Removes the delayed runnable that onDismiss may have posted, so it cannot fire after
            // release.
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

    public List<String> cachedCodes;
    /**
     * onDismiss sets this to 2, which stops handleFailure from calling startLoad; initAd resets it
     * to 0.
     */
    public AtomicInteger retryCount = new AtomicInteger(0);
    public PopupConfig adLoader;
    public boolean hasCache;

    /**
     * release runs first, so the old bridge and pending callbacks are gone before the new state is
     * set. When the enabled flag is not 1, cachedCodes is left untouched and keeps any list from
     * an earlier call.
     */
    public final void initAd(String str) {
        release();
        this.adConfig = TimedCounterStore.getInstance(this.activity);
        this.adContext = PreferenceStore2.getInstance(this.activity, AdConstants.PREF_NAME);
        this.handler = new Handler(Looper.getMainLooper());
        this.mode = AdUtils2.getIntConfigOrDefault(this.adContext, this.placementId);
        this.paused = TextUtils.equals(this.adCode, AdConstants.TYPE_A);
        this.finished = TextUtils.equals(this.adCode, AdConstants.TYPE_B);
        this.retryCount = new AtomicInteger(0);
        boolean isEnabledFlag = AdConfigReader.SingletonHolder.INSTANCE.isEnabledFlag(this.adContext, this.placementId, this.adCode);
        this.hasCache = isEnabledFlag;
        if (isEnabledFlag) {
            String keyedConfigValue = AdUtils2.getSavedConfigValue(this.adContext, this.placementId, this.adCode);
            if (!TextUtils.isEmpty(keyedConfigValue)) {
                this.cachedCodes = splitCodes(keyedConfigValue);
            }
        }
        this.busy = false;
        this.loading = false;
        loadAd(str);
    }

    public final void loadAd(String str) {
        // An empty code reports 100002 and returns without building a loader; after initAd's
        // release this leaves adLoader null, so onShow would report 1000012.
        if (TextUtils.isEmpty(str)) {
            AdUtils2.notifyAdError(this.listener, 100002, EncodedStrings.encodedLowerG);
            return;
        }
        // appKey keeps the code of the latest request, which may be a fallback code, and start and
        // restart reload from it.
        this.appKey = str;
        PopupConfig popupConfig = new PopupConfig(this.activity, str);
        this.adLoader = popupConfig;
        // Both the loader and its wrapper point back to this controller. onShow later casts
        // wrapper.listener to InterstitialAdController.
        popupConfig.source = this;
        BaiduAdWrapper baiduAdWrapper = popupConfig.display;
        if (baiduAdWrapper != null) {
            baiduAdWrapper.listener = this;
        }
        PopupConfig popupConfig2 = this.adLoader;
        popupConfig2.listener = this.loaderListener;
        System.currentTimeMillis();
        // Builds the request wrapper and starts loading the interstitial.
        if (popupConfig2.context == null) {
            // Without a context only an error is logged and nothing loads, though reportEvent still
            // runs.
            SdkLogger.getInstance().error("ExpressInterstitialAd", "\u8bf7\u4f20\u4e00\u4e2a\u975e\u7a7a\u7684context\u518d\u8fdb\u884cload");
        } else {
            popupConfig2.loadStarted = true;
            System.currentTimeMillis();
            com.baidu.mobads.sdk.internal.cs request = new com.baidu.mobads.sdk.internal.cs(popupConfig2.context);
            request.a = new PopupAdCallback(popupConfig2);
            popupConfig2.display = new BaiduAdWrapper(popupConfig2.context, request, popupConfig2.name);
            if (!TextUtils.isEmpty(null)) {
                popupConfig2.display.customData = null;
            }
            // The wrapper copies the loader's settings, including loadStarted and the listener,
            // before load is called.
            BaiduAdWrapper wrapper = popupConfig2.display;
            wrapper.requestParams = popupConfig2.requestParams;
            wrapper.loadStarted = popupConfig2.loadStarted;
            wrapper.listener = popupConfig2.source;
            wrapper.renderOptions = popupConfig2.renderOptions;
            wrapper.extraParams = popupConfig2.extraParams;
            wrapper.load();
        }
        // reportEvent runs for every call that gets past the empty-code check, even when a missing
        // context kept the load from starting.
        reportEvent(this.adContext, this.adCode);
    }

    /**
     * Acts only in mode 1 with an adCode equal to TYPE_B. A busy controller shows at once.
     * Otherwise the retry count is pinned at 2, and after the timeout (3000 ms unless configured)
     * the controller shows if busy by then, or else sets ready and calls loadAd2 with 130001. An
     * exception in the delayed task reports 100009.
     */
    @Override
    public synchronized void onDismiss() {
        if (this.mode != 1) {
            return;
        }
        if (!this.finished) {
            return;
        }
        if (this.busy) {
            onShow();
            return;
        }
        this.retryCount.set(2);
        if (this.handler == null) {
            this.handler = new Handler(Looper.getMainLooper());
        }
        long timeoutConfig = AdConfigReader.SingletonHolder.INSTANCE.getTimeoutConfig(this.adContext, this.placementId, this.adCode);
        this.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (InterstitialAdController.this.busy) {
                        InterstitialAdController.this.onShow();
                        return;
                    }
                    InterstitialAdController.this.ready = true;
                    InterstitialAdController.this.loadAd2(130001, EncodedStrings.encodedLowerT);
                } catch (Exception e) {
                    e.printStackTrace();
                    AdUtils2.notifyAdError(InterstitialAdController.this.listener, 100009, EncodedStrings.encodedLowerF);
                }
            }
        }, timeoutConfig);
    }

    @Override
    public void onShow() {
        PopupConfig popupConfig = this.adLoader;
        if (popupConfig == null) {
            // No loader, for example after release, reports 1000012.
            AdUtils2.notifyAdError(this.listener, 1000012, EncodedStrings.encodedUpperC);
            return;
        }
        boolean isReady;
        if (popupConfig.display != null && popupConfig.display.bridge != null) {
            isReady = popupConfig.display.bridge.isReady();
        } else {
            isReady = false;
        }
        // A missing wrapper or bridge, or a bridge that is not ready, returns silently without any
        // report.
        if (!isReady) {
            return;
        }
        // When the bridge is ready but the wrapper's ready flag is not, the failure goes to
        // handleFailure through the wrapper's listener, which loadAd sets to this controller.
        BaiduAdWrapper baiduAdWrapper = this.adLoader.display;
        if (baiduAdWrapper != null) {
            if (baiduAdWrapper.ready) {
                if (baiduAdWrapper.bridge != null) {
                    baiduAdWrapper.bridge.show();
                }
            } else if (baiduAdWrapper.listener != null) {
                ((InterstitialAdController) baiduAdWrapper.listener).handleFailure(130001, EncodedStrings.encodedLowerT);
            }
        }
        reportEvent(this.adContext, this.adCode);
    }

    @Override
    public void onNoAd(int i, String str) {
        // The SDK's code and message are ignored, and every no-ad callback is reported as 130001.
        handleFailure(130001, EncodedStrings.encodedLowerT);
    }

    // Tries the next fallback code before reporting the failure.
    public final synchronized void handleFailure(int i, String str) {
        // Example: with cachedCodes holding two codes, the first failure loads the first code and
        // the next failure loads the second. A third failure calls startLoad unless onDismiss set
        // retryCount to 2. Each retry removes its code from the list.
        if (!this.hasCache) {
            if (this.retryCount.get() != 2) {
                startLoad(i, str);
            }
            return;
        }
        if (AdUtils2.isEmptyCollection(this.cachedCodes)) {
            if (this.retryCount.get() != 2) {
                startLoad(i, str);
            }
            return;
        }
        loadAd(this.cachedCodes.remove(0));
    }

    @Override
    public void refreshState() {
        if (!this.finished) {
        }
    }

    @Override
    public String getPosId() {
        return this.adCode;
    }

    /**
     * start sets ready to true and restart sets it to false, and then both reinitialise from
     * appKey.
     */
    @Override
    public void start() {
        this.ready = true;
        initAd(this.appKey);
    }

    @Override
    public void restart() {
        this.ready = false;
        initAd(this.appKey);
    }
}
