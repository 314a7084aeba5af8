/*
 * Loads a TTAdSdk express banner and shows it in a container view, using fields shared through
 * SplashFallbackLoader. loadAd resets the per-load state, requests one banner through a
 * NativeExpressAdCallback and reports a load event. When rendering succeeds, the view is stored,
 * and onShow runs if isReadyToShow allows it. onShow checks the container, the ad and the view,
 * and adds the view only while ready is set. In load state 1 with isFailed set, onDismiss shows
 * the ad at once or waits for the configured timeout. The show and click callbacks update counters
 * in the TimedCounterStore and report events.
 */
package com.jallalor.jizhang.mymoney;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

public class BannerAdLoader extends SplashFallbackLoader implements BannerAd, TTNativeExpressAd.ExpressAdInteractionListener {

    /**
     * destroy is called on it in release, and onShow reports code 1000012 while it is null.
     */
    public TTNativeExpressAd expressAd;

    /**
     * The rendered banner view. It is stored by onRenderSuccess, cleared on render failure and
     * removed from the container by release.
     */
    public View adView;

    @Override
    public void restart() {
        // restart clears fetching and start sets it. Both then reload with token.
        this.fetching = false;
        loadAd(this.token);
    }

    @Override
    public void start() {
        this.fetching = true;
        loadAd(this.token);
    }

    @Override
    public String getPosId() {
        return this.codeId;
    }

    public void loadAd(final String code) {
        // Tears down the earlier ad, takes its view out of the container and cancels any pending
        // timeout before the new request is made.
        release();
        this.adSession = TimedCounterStore.getInstance(this.activity);
        this.adContext = PreferenceStore2.getInstance(this.activity, AdConstants3.PREFS_NAME);
        this.timeoutHandler = new Handler(Looper.getMainLooper());
        // onDismiss acts only when this config value equals 1.
        this.loadState = AdUtils2.getIntConfigOrDefault(this.adContext, this.appKey);
        // Both flags come only from comparing codeId with fixed slot constants.
        this.isLoaded = TextUtils.equals(this.codeId, AdConstants.PRIMARY_SLOT);
        this.isFailed = TextUtils.equals(this.codeId, AdConstants.DELAYED_SLOT);
        // Reset on every load, so onShow refuses to add a view until ready is set again.
        this.ready = false;
        this.isHandled = false;
        // An empty code reports error 100002 and stops here, so no ad request is made. The flags
        // above are still reset.
        if (TextUtils.isEmpty(code)) {
            AdUtils2.notifyAdError(this.errorListener, 100002, AdErrors.EMPTY_CODE_ID);
            return;
        }
        // Asks for a single express ad of size 600 by 130. The request uses token, while codeId
        // drives the flags and the event reporting.
        AdSlot build = new AdSlot.Builder().setCodeId(this.token).setAdCount(1).setExpressViewAcceptedSize(600.0f, 130.0f).build();
        TTAdSdk.getAdManager().createAdNative(this.activity).loadBannerExpressAd(build, new NativeExpressAdCallback(this));
        String event = AdConstants3.EVENT_LOAD;
        reportEvent(this.adContext, this.codeId);
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        this.adView = view;
        // When the ad is not yet ready to show, the view is only stored. A later onShow or
        // onDismiss can add it.
        if (!isReadyToShow()) {
            return;
        }
        onShow();
    }

    @Override
    public void onRenderFail(View view, String str, int i) {
        // The view is dropped on render failure, so a later onShow reports AD_VIEW_NULL.
        this.adView = null;
        handleFailure(i, str);
    }

    @Override
    public void onAdClicked(View view, int i) {
        AdListener2 listener = this.errorListener;
        if (listener != null) {
            listener.onAdClick();
        }
        // Click counts are stored under the same appKey and codeId pair that onAdShow uses for
        // show time and show count.
        AdUtils2.incrementClickCount(this.adSession, this.appKey, this.codeId);
        String event = AdConstants3.EVENT_CLICK;
        reportEvent(this.adContext, this.codeId);
    }

    @Override
    public void onAdShow(View view, int i) {
        AdListener2 listener = this.errorListener;
        if (listener != null) {
            listener.onAdShow();
        }
        AdUtils2.saveLastShowTime(this.adSession, this.appKey, this.codeId);
        AdUtils2.incrementShowCount(this.adSession, this.appKey, this.codeId);
        String event = AdConstants3.EVENT_SHOW;
        reportEvent(this.adContext, this.codeId);
    }

    public BannerAdLoader(String str, String posId, Activity activity, ViewGroup viewGroup, String slotId, ExtendedListener listener) {
        // A null or empty first argument falls back to AdConstants3.DEFAULT_BANNER_ID before it
        // reaches the superclass.
        super(TextUtils.isEmpty(str) ? AdConstants3.DEFAULT_BANNER_ID : str, posId, activity, viewGroup, slotId, listener);
    }

    @Override
    public void release() {
        // Any Throwable during teardown is printed and swallowed, so loadAd goes on with its setup
        // after release.
        try {
            if (this.expressAd != null) {
                this.expressAd.destroy();
            }
            if (!(this.adView == null || this.container == null)) {
                this.container.removeView(this.adView);
            }
            if (this.timeoutHandler != null) {
                // Passing null removes every pending callback, including an onDismiss timeout
                // runnable.
                this.timeoutHandler.removeCallbacksAndMessages(null);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    @Override
    public void setRefreshing(boolean z) {
    }

    @Override
    public void refreshState() {
        boolean isFailed = this.isFailed;
    }

    @Override
    public void setCallback(StateCallback stateCallback) {
        this.listener = stateCallback;
    }

    @Override
    public synchronized void onDismiss() {
        // Every state other than load state 1 with isFailed set returns without any effect.
        if (this.loadState == 1) {
            if (this.isFailed) {
                if (this.ready) {
                    onShow();
                    return;
                }
                // The handler is created here when it is missing, because onDismiss can run before
                // any loadAd has set one.
                if (this.timeoutHandler == null) {
                    this.timeoutHandler = new Handler(Looper.getMainLooper());
                }
                // After the configured timeout, shows the ad if it became ready. Otherwise sets
                // fetching and reports error 140001.
                this.timeoutHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (BannerAdLoader.this.ready) {
                                BannerAdLoader.this.onShow();
                                return;
                            }
                            BannerAdLoader.this.fetching = true;
                            BannerAdLoader.this.tryShowAd(140001, AdErrors.BANNER_TIMEOUT);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // An exception in the delayed check is reported as error 100009 and
                            // does not reach the main looper.
                            AdUtils2.notifyAdError((AdListener2) BannerAdLoader.this.errorListener, 100009, AdErrors.EXCEPTION);
                        }
                    }
                }, AdConfigReader.SingletonHolder.INSTANCE.getTimeoutConfig(this.adContext, this.appKey, this.codeId));
            }
        }
    }

    @Override
    public void onShow() {
        ViewGroup container = this.container;
        // The checks run in a fixed order, so the first missing piece decides the code: container
        // 1000014, ad 1000012, view 1000015, and not ready 1000011.
        if (container == null) {
            AdUtils2.notifyAdError((AdListener2) this.errorListener, 1000014, AdErrors.CONTAINER_NULL);
        } else if (this.expressAd == null) {
            AdUtils2.notifyAdError((AdListener2) this.errorListener, 1000012, AdErrors.AD_NULL);
        } else if (this.adView == null) {
            AdUtils2.notifyAdError((AdListener2) this.errorListener, 1000015, AdErrors.AD_VIEW_NULL);
        } else if (this.ready) {
            // With the enabled flag on, AdViewUtils.clearContainer is applied to the container
            // before the view is added.
            if (AdConfigReader.SingletonHolder.INSTANCE.isEnabledFlag(this.adContext, this.appKey, this.codeId)) {
                AdViewUtils.clearContainer(container);
            }
            container.addView(this.adView);
        } else {
            AdUtils2.notifyAdError((AdListener2) this.errorListener, 1000011, AdErrors.AD_NOT_READY);
        }
    }

    @Override
    public void setAutoPlay(boolean z) {
        // Writes only fetching, the same flag that start sets and restart clears.
        this.fetching = z;
    }
}
