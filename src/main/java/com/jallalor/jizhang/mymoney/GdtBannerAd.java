/*
 * Shows a banner from the com.qq.e unified banner SDK inside a container view. start and restart
 * set fetching and call loadBanner with the token. loadBanner releases any previous banner, resets
 * per-load state from stored configuration and asks the SDK for an ad, with this object as
 * listener. SDK callbacks drive the rest: a received ad is added through onShow, a missing ad is
 * reported once, and exposures and clicks update counters in adSession and report events.
 * onDismiss can show a ready ad later through the main-thread timeoutHandler, which release()
 * clears.
 */
package com.jallalor.jizhang.mymoney;

import android.app.Activity;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Display;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

import java.util.concurrent.atomic.AtomicBoolean;

public class GdtBannerAd extends SplashFallbackLoader implements BannerAd, UnifiedBannerADListener {

    public UnifiedBannerView bannerView;

    /**
     * Set by the first onNoAD and not cleared by loadBanner, so later no-ad callbacks on this
     * instance report nothing.
     */
    public AtomicBoolean errorReported = new AtomicBoolean(false);

    public GdtBannerAd(String codeId, String context, Activity activity, ViewGroup container, String logPrefix, ExtendedListener errorListener) {
        // An empty codeId falls back to DEFAULT_BANNER_ID.
        super(
                TextUtils.isEmpty(codeId) ? AdConstants3.DEFAULT_BANNER_ID : codeId,
                context,
                activity,
                container,
                logPrefix,
                errorListener
        );
    }

    @Override
    public void setAutoPlay(boolean load) {
        this.fetching = load;
    }

    @Override
    public void setCallback(StateCallback listener) {
        this.listener = listener;
    }

    /**
     * Also drops every pending handler post, so a delayed show scheduled by onDismiss() cannot run
     * after release.
     */
    @Override
    public void release() {
        try {
            if (bannerView != null) {
                bannerView.destroy();
            }
            if (timeoutHandler != null) {
                timeoutHandler.removeCallbacksAndMessages(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setRefreshing(boolean retry) {
    }


    @Override
    public void start() {
        this.fetching = true;
        loadBanner(token);
    }

    @Override
    public void refreshState() {
        boolean ready = this.isFailed;
    }

    @Override
    public String getPosId() {
        return codeId;
    }

    @Override
    public void restart() {
        this.fetching = false;
        loadBanner(token);
    }

    // ================= 核心逻辑 =================

    public void loadBanner(String bannerId) {
        // Destroys the previous banner and drops its pending posts before a new banner is created.
        release();

        adSession = TimedCounterStore.getInstance(activity);
        adContext = PreferenceStore2.getInstance(activity, AdConstants3.AD_PREFS_NAME);
        // A fresh main-looper handler replaces the one that release() just cleared.
        timeoutHandler = new Handler(Looper.getMainLooper());

        // Resets per-load state; isLoaded and isFailed follow from codeId.
        loadState = AdUtils2.getIntConfigOrDefault(adContext, appKey);
        isLoaded = TextUtils.equals(codeId, AdConstants.MODE_CACHED);
        isFailed = TextUtils.equals(codeId, AdConstants.MODE_READY);
        // onShow() refuses to run while ready is false.
        ready = false;
        isHandled = false;

        // With an empty id the error is reported and no new banner is created.
        if (TextUtils.isEmpty(bannerId)) {
            AdUtils2.notifyAdError(errorListener, 100002, EncodedStrings.encodedLowerG);
            return;
        }

        bannerView = new UnifiedBannerView(activity, bannerId, this);
        // The inherited timeoutMillis is passed as the banner's refresh setting before loading
        // starts.
        bannerView.setRefresh(timeoutMillis);
        bannerView.loadAD();

        String event = AdConstants3.EVENT_LOAD;
        reportEvent(adContext, codeId);
    }

    @Override
    public void onADReceive() {
        // When isReadyToShow returns false, the received ad is left unshown.
        if (!isReadyToShow()) return;
        onShow();
    }

    @Override
    public void onNoAD(AdError error) {
        if (!errorReported.get()) {
            handleFailure(140001, EncodedStrings.encodedLowerU);
            errorReported.set(true);
        }
    }

    @Override
    public synchronized void onDismiss() {
        // Runs only for load type 1 with a ready ad. If ready is set it shows at once;
        // otherwise it waits the configured delay, then displays or falls back to tryShowAd.
        if (loadState != 1) return;
        if (!isFailed) return;

        if (ready) {
            onShow();
            return;
        }

        if (timeoutHandler == null) {
            timeoutHandler = new Handler(Looper.getMainLooper());
        }

        // The delay comes from configuration for this appKey and codeId; ready is read again when
        // the delay ends, since it may have changed meanwhile.
        AdConfigReader instance = AdConfigReader.SingletonHolder.INSTANCE;
        long loadTimeout = instance.getTimeoutConfig(adContext, appKey, codeId);

        timeoutHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (ready) {
                        onShow();
                    } else {
                        // fetching is set to true before falling back to tryShowAd with code
                        // 140001.
                        fetching = true;
                        tryShowAd(140001, EncodedStrings.encodedLowerU);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    AdUtils2.notifyAdError(errorListener, 100009, EncodedStrings.encodedLowerF);
                }
            }
        }, loadTimeout);
    }

    @Override
    public void onShow() {
        // Checks run in this order: container, banner, ready, already shown. Each failure
        // reports its own code and adds nothing.
        if (container == null) {
            AdUtils2.notifyAdError(errorListener, 1000014, EncodedStrings.encodedUpperE);
            return;
        }
        if (bannerView == null) {
            AdUtils2.notifyAdError(errorListener, 1000015, EncodedStrings.encodedUpperF);
            return;
        }
        if (!ready) {
            AdUtils2.notifyAdError(errorListener, 1000011, EncodedStrings.encodedUpperB);
            return;
        }
        if (bannerView.isShown()) {
            AdUtils2.notifyAdError(errorListener, 140003, EncodedStrings.encodedLowerV);
            return;
        }

        AdConfigReader instance = AdConfigReader.SingletonHolder.INSTANCE;
        // The container is cleared only when this flag is on; otherwise the banner is added beside
        // the existing children.
        if (instance.isEnabledFlag(adContext, appKey, codeId)) {
            AdViewUtils.clearContainer(container);
        }

        FrameLayout.LayoutParams lp = null;
        Point point = new Point();
        try {
            WindowManager windowManager = activity.getWindowManager();
            if (windowManager != null) {
                Display display = windowManager.getDefaultDisplay();
                if (display != null) {
                    display.getSize(point);
                    // The banner spans the screen width at a 6.4:1 ratio: a display 1080 pixels
                    // wide gives 1080 / 6.4 = 168.75, rounded to 169.
                    lp = new FrameLayout.LayoutParams(point.x, Math.round(point.x / 6.4f));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // If the window manager or display was unavailable or threw, the banner is added with
        // default layout parameters.
        if (lp == null) {
            container.addView(bannerView);
        } else {
            container.addView(bannerView, lp);
        }
    }

    @Override
    public void onADExposure() {
        // Notifies the listener, then stores the show time, raises the show count and reports the
        // show event.
        if (errorListener != null) {
            errorListener.onAdShow();
        }
        AdUtils2.saveLastShowTime(adSession, appKey, codeId);
        AdUtils2.incrementShowCount(adSession, appKey, codeId);
        String event = AdConstants3.EVENT_SHOW;
        reportEvent(adContext, codeId);
    }

    @Override
    public void onADClicked() {
        // A click raises the click count kept for this appKey and codeId and reports the click
        // event.
        if (errorListener != null) {
            errorListener.onAdClick();
        }
        AdUtils2.incrementClickCount(adSession, appKey, codeId);
        String event = AdConstants3.EVENT_CLICK;
        reportEvent(adContext, codeId);
    }

    @Override
    public void onADClosed() {
        // A close is only forwarded; no counters change.
        if (errorListener != null) {
            errorListener.onAdClose();
        }
    }

    @Override
    public void onADLeftApplication() {
    }

}
