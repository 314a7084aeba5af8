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

/**
 * Loads one express ad through TTAdSdk and receives its render, show and click events on this
 * object.
 */
public class SplashAdVariantC extends BannerAdLoader2 implements SplashAdBase
        , TTNativeExpressAd.ExpressAdInteractionListener {
    public boolean hasCache2;
    public List<String> cachedIds;
    public View adView;
    public TTNativeExpressAd expressAd;


    public SplashAdVariantC(String adKey, String adId, Activity activity, ViewGroup container, String key, SplashAdListener callback) {
        // An empty adKey is replaced by DEFAULT_SOURCE before the superclass stores it.
        super(TextUtils.isEmpty(adKey)
                ? AdConstants3.DEFAULT_SOURCE : adKey, adId, activity, container, key, callback);
    }

    @Override
    public void onRenderFail(View view, String message, int code) {
        // Render failure goes through onLoadFailed, so remaining cached code ids are tried before
        // any fallback.
        onLoadFailed(160002, EncodedStrings.encodedLowerX);
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        // adView is stored before notifyResult, because showInterstitial fails with 1000015
        // without it.
        adView = view;
        if (hasCache || loadType != 1) {
            notifyResult(this);
        }
        if (!canShowAd(this)) {
            return;
        }
        showInterstitial();
    }

    @Override
    public void onAdShow(View view, int type) {
        AdCallback callback = this.callback;
        if (callback != null) {
            callback.onAdShow();
        }
        // Counts and the last show time are stored per adId and adKey in the TimedCounterStore.
        AdUtils2.incrementClickCount(adListener, adId, adKey);
        AdUtils2.saveLastShowTime(adListener, adId, adKey);
        PreferenceStore2 adConfig = dialog;
        String event = AdConstants3.EVENT_SHOW;
        logEvent(adConfig, adKey);
    }

    @Override
    public void onAdClicked(View view, int type) {
        AdCallback callback = this.callback;
        if (callback != null) {
            callback.onAdClick();
        }
        // isCountdownDone limits the count and click log to once per initAd; the callback still
        // fires on every click.
        if (isCountdownDone) {
            return;
        }
        AdUtils2.incrementShowCount(adListener, adId, adKey);
        isCountdownDone = true;
        PreferenceStore2 adConfigStore = dialog;
        String event = AdConstants3.EVENT_CLICK;
        logEvent(adConfigStore, adKey);
    }

    public final void initAd(String codeId) {
        // Destroys the previous express ad and drops pending handler tasks, so a delayed task from
        // the last load cannot fire after a reload.
        cancelTimeout();
        adListener = TimedCounterStore.getInstance(activity);
        dialog = PreferenceStore2.getInstance(activity, AdConstants3.CONFIG_NAME);
        handler = new Handler(Looper.getMainLooper());
        loadType = AdUtils2.getIntConfigOrDefault(dialog, adId);
        hasCache = TextUtils.equals(adKey, AdConstants.PRIMARY_SOURCE);
        hasSplash = TextUtils.equals(adKey, AdConstants.SECONDARY_SOURCE);
        isCountdownDone = false;
        hasCache2 = AdConfigReader.SingletonHolder.INSTANCE
                .isEnabledFlag(dialog, adId, adKey);
        // cachedIds is filled only when the flag is on and the value is non-empty.
        if (hasCache2) {
            String value = AdUtils2.getSavedConfigValue(dialog, adId, adKey);
            if (!TextUtils.isEmpty(value)) {
                cachedIds = parseCodeIds(value);
            }
        }
        loaded = false;
        isLoading = false;
        loadAdWithCodeId(codeId);
    }

    public final void loadAdWithCodeId(String codeId) {
        // An empty code id reports 100002 and requests nothing.
        if (TextUtils.isEmpty(codeId)) {
            AdUtils2.notifyAdError(callback, 100002, EncodedStrings.encodedLowerG);
            return;
        }
        this.codeId = codeId;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setExpressViewAcceptedSize(350, 350)
                .setAdCount(1)
                .build();
        TTAdManager adManager = TTAdSdk.getAdManager();
        TTAdNative ad = adManager.createAdNative(activity);
        // With no TTAdNative instance, loadAd is called with 160002.
        if (ad == null) {
            loadAd(160002, EncodedStrings.encodedLowerX);
            return;
        }
        TTAdNative.NativeExpressAdListener listener = new ExpressAdLoadCallback(this);
        ad.loadNativeExpressAd(adSlot, listener);
        String event = AdConstants3.EVENT_REQUEST;
        logEvent(dialog, adKey);
    }


    @Override
    public synchronized void onDismiss() {
        // Only loadType 1 with the secondary source waits here; anything else returns.
        if (loadType != 1)
            return;
        if (!hasSplash)
            return;
        if (loaded) {
            if (loaded) {
                notifyResult(this);
            }
            if (autoShow) {
                showInterstitial();
            }
            return;
        }
        // retryCount 2 makes onLoadFailed stop calling loadAd, leaving the fallback to the timed
        // task below.
        retryCount.set(2);
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        long cacheTime = AdConfigReader.SingletonHolder.INSTANCE.getTimeoutConfig(dialog, adId, adKey);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (loaded) {
                        if (loaded) {
                            notifyResult(SplashAdVariantC.this);
                        }
                        if (autoShow) {
                            showInterstitial();
                        }
                    } else {
                        fallbackLoad(160002, EncodedStrings.encodedLowerX);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    AdUtils2.notifyAdError((AdCallback) callback, 100003, EncodedStrings.encodedLowerE);
                }
            }
        }, cacheTime);
    }

    @Override
    public void showInterstitial() {
        ViewGroup container = this.container;
        // Checks run in order, each with its own code: container 1000014, ad 1000012, view
        // 1000015, not loaded 1000011.
        if (container == null) {
            AdUtils2.notifyAdError((AdCallback) callback, 1000014, EncodedStrings.encodedUpperE);
            return;
        }
        if (expressAd == null) {
            AdUtils2.notifyAdError((AdCallback) callback, 1000012, EncodedStrings.encodedUpperC);
            return;
        }
        View adView = this.adView;
        if (adView == null) {
            AdUtils2.notifyAdError((AdCallback) callback, 1000015, EncodedStrings.encodedUpperF);
            return;
        }
        if (!loaded) {
            AdUtils2.notifyAdError((AdCallback) callback, 1000011, EncodedStrings.encodedUpperB);
            return;
        }
        AdConfigReader reader = AdConfigReader.SingletonHolder.INSTANCE;
        // With the flag on, the container is cleared first so this ad view is its only child.
        if (reader.isEnabledFlag(dialog, adId, adKey)) {
            AdViewUtils.clearContainer(container);
        }
        container.addView(adView);
        String event = AdConstants3.EVENT_DISPLAY;
        logEvent(dialog, adKey);
    }

    @Override
    public void setPaused(boolean paused) {

    }

    @Override
    public String getCodeId() {
        // Returns adKey, not the current codeId.
        return adKey;
    }

    @Override
    public void cancelTimeout() {
        // Throwable is caught so teardown never propagates into initAd.
        try {
            if (expressAd != null) {
                expressAd.destroy();
            }
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public void setFetching(boolean fetching) {
        // fetching is stored as autoShow, which decides whether a rendered ad is displayed at
        // once.
        autoShow = fetching;
    }

    @Override
    public void setAdListener(StateCallback listener) {
        countdownTimer = listener;
    }

    @Override
    public void onShow() {
        boolean hasSplash = this.hasSplash;
    }

    @Override
    public void reloadAd() {
        autoShow = true;
        initAd(codeId);
    }

    @Override
    public void retryAd() {
        autoShow = false;
        initAd(codeId);
    }

    public final synchronized void onLoadFailed(int errorCode, String message) {
        // Cached ids are taken from the front, one per failure: [a, b] tries a, then b, then
        // loadAd. Once retryCount is 2, loadAd is not called.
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
