/*
 * Loads a strip-style banner from the ad SDK, shows it in a container view, reports errors, shows
 * and clicks to the listener, and counts them in the ad session. loadBanner destroys the previous
 * banner, clears pending timeouts, rebuilds session and config state, requests the banner and
 * tracks the request. The SDK reply stores the banner and registers this object for its show,
 * click and close events. scheduleShow waits a configured timeout for a delayed-source slot before
 * showing or reporting a timeout, and retryAd and reloadAd rerun loadBanner with unitId.
 */
package com.jallalor.jizhang.mymoney;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.norvabex.sspsdk.IQYNative;
import com.norvabex.sspsdk.IQyBanner;
import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.sspsdk.QyBannerStyle;
import com.norvabex.sspsdk.QySdk;

import java.util.concurrent.atomic.AtomicBoolean;

public class QiyiBannerAd extends SplashFallbackLoader implements BannerAd, IQyBanner.IAdInteractionListener {
    public IQyBanner banner;
    /**
     * Guards onBannerShown so one load is counted as shown at most once; loadBanner resets it.
     */
    public boolean bannerShown;

    public QiyiBannerAd(String codeId, String source, Activity activity, ViewGroup container,
                 String adType, ExtendedListener listener) {
        // An empty code id falls back to DEFAULT_QY_BANNER_ID.
        super(TextUtils.isEmpty(codeId) ? AdConstants3.DEFAULT_QY_BANNER_ID : codeId, source, activity, container, adType, listener);
        new AtomicBoolean(false);
    }

    public void loadBanner(String placementId) {
        // Destroys any previous banner and drops pending timeout callbacks before the fields below
        // are replaced.
        destroy();
        adSession = TimedCounterStore.getInstance(activity);
        adContext = PreferenceStore2.getInstance(activity, AdConstants3.AD_PREFS_NAME);
        timeoutHandler = new Handler(Looper.getMainLooper());
        loadState = AdUtils2.getIntConfigOrDefault(adContext, adPosition);
        // The source flags come from comparing codeId with the immediate and delayed source
        // constants; scheduleShow acts only when isFailed is set.
        isLoaded = TextUtils.equals(codeId, AdConstants.SOURCE_IMMEDIATE);
        isFailed = TextUtils.equals(codeId, AdConstants.SOURCE_DELAYED);
        ready = false;
        bannerShown = false;
        isHandled = false;
        // With no placement the error is reported, and no SDK request or request event follows.
        if (TextUtils.isEmpty(placementId)) {
            AdUtils2.notifyError(errorListener, 100002, EncodedStrings.EMPTY_CODE_ID);
            return;
        }
        QySdk.getAdClient().createAdNative(activity)
                .loadBannerAd(QyAdSlot.newQyBannerAdSlot().codeId(placementId).bannerStyle(QyBannerStyle.QYBANNER_STRIP).build(), new IQYNative.BannerAdListener() {
                    @Override
            public void onBannerAdLoad(IQyBanner iQyBanner) {
                        // A null banner is treated the same as an SDK load error.
                        if (iQyBanner == null) {
                            handleFailure(140001, EncodedStrings.QY_LOAD_FAILED);
                            return;
                        }
                        banner = iQyBanner;
                        banner.setBannerInteractionListener(QiyiBannerAd.this);
                        if (isReadyToShow()) {
                            showBanner();
                        }
                    }

                    @Override
            public void onError(int i) {
                        // The SDK's error code is not passed on; every load error reports 140001.
                        handleFailure(140001, EncodedStrings.QY_LOAD_FAILED);
                    }
                });
        String event = AdConstants3.REQUEST_EVENT;
        trackEvent(adContext, codeId);
    }

    @Override
    public synchronized void scheduleShow() {
        // Only mode 1 with a delayed-source codeId schedules a show; for example, loadState 0
        // returns at once.
        if (loadState != 1 || !isFailed) {
            return;
        }
        if (ready) {
            showBanner();
            return;
        }
        if (timeoutHandler == null) {
            timeoutHandler = new Handler(Looper.getMainLooper());
        }
        // Timeout in ms from config for this position and codeId; when it expires, ready decides
        // between showing and reporting a timeout.
        long j = AdConfigReader.SingletonHolder.INSTANCE.getTimeoutConfig(adContext, adPosition, codeId);
        timeoutHandler.postDelayed(new Runnable() {
            @Override
            public final void run() {
                try {
                    if (QiyiBannerAd.this.ready) {
                        QiyiBannerAd.this.showBanner();
                    } else {
                        QiyiBannerAd.this.timedOut = true;
                        QiyiBannerAd.this.handleTimeout(140001, EncodedStrings.QY_LOAD_FAILED);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    AdUtils2.notifyAdError(errorListener, 100009, EncodedStrings.SHOW_EXCEPTION);
                }
            }
        }, j);
    }

    @Override
    public void showBanner() {
        ViewGroup viewGroup = container;
        // Checks container, banner, ready and banner view in that order, each with its own error
        // code; the first failing check stops the show.
        if (viewGroup == null) {
            AdUtils2.notifyAdError(errorListener, 1000014, EncodedStrings.CONTAINER_MISSING);
        } else if (banner == null) {
            AdUtils2.notifyAdError(errorListener, 1000015, EncodedStrings.AD_VIEW_MISSING);
        } else if (!ready) {
            AdUtils2.notifyAdError(errorListener, 1000011, EncodedStrings.AD_NOT_READY);
        } else {
            View bannerView = banner.getBannerView();
            if (bannerView == null) {
                AdUtils2.notifyAdError(errorListener, 1000015, EncodedStrings.AD_VIEW_MISSING);
                return;
            }
            // When the flag is on, existing children are removed first; otherwise the banner view
            // is added beside them.
            if (AdConfigReader.SingletonHolder.INSTANCE.isEnabledFlag(adContext, adPosition, codeId)) {
                AdViewUtils.clearContainer(viewGroup);
            }
            container.addView(bannerView);
        }
    }

    public final synchronized void onBannerShown() {
        if (bannerShown) {
            return;
        }

        if (errorListener != null) {
            errorListener.onAdShow();
        }

        // Last show time and show count are saved before bannerShown is set, all under the
        // method's lock.
        AdUtils2.saveLastShowTime(adSession, adPosition, codeId);
        AdUtils2.incrementShowCount(adSession, adPosition, codeId);
        bannerShown = true;

        String event = AdConstants3.SHOW_EVENT;
        trackEvent(adContext, codeId);
    }

    @Override
    public void destroy() {
        try {
            if (banner != null) {
                banner.destroy();
            }
            if (timeoutHandler != null) {
                timeoutHandler.removeCallbacksAndMessages(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setMuted(boolean mute) {
        timedOut = mute;
    }

    @Override
    public void setListener(StateCallback stateCallback) {
        listener = stateCallback;
    }

    @Override
    public void setPaused(boolean paused) {
    }

    @Override
    public void retryAd() {
        // retryAd and reloadAd differ only in the timedOut value they set before loading.
        timedOut = false;
        loadBanner(unitId);
    }

    @Override
    public void reloadAd() {
        timedOut = true;
        loadBanner(unitId);
    }

    @Override
    public String getCodeId() {
        return codeId;
    }

    @Override
    public void onAdShow() {
        // SDK show event, counted at most once per load through onBannerShown.
        onBannerShown();
    }

    @Override
    public void onAdClick() {
        if (errorListener != null) {
            errorListener.onAdClick();
        }
        // Clicks are counted on every call, unlike shows.
        AdUtils2.incrementClickCount(adSession, adPosition, codeId);
        String event = AdConstants3.CLICK_EVENT;
        trackEvent(adContext, codeId);
    }

    @Override
    public void onAdClose() {
        if (errorListener != null) {
            errorListener.onAdClose();
        }
    }

    @Override
    public void onAdStart() {
    }

    @Override
    public void onAdComplete() {
    }

    @Override
    public void onRenderSuccess() {
    }

    @Override
    public void onShow() {
        boolean z = isFailed;
    }

    @Override
    public void onAdStop() {
    }

    @Override
    public void onAdPlayError() {
    }
}
