package com.jallalor.jizhang.mymoney;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;

import java.util.concurrent.atomic.AtomicBoolean;

public class ExpressAdFallback extends SplashFallbackLoader implements BannerAd {


    public ExpressAdFallback(String appKey, String placementId, Activity activity, ViewGroup container, String adId, ExtendedListener listener) {
        // An empty appKey falls back to the default banner key.
        super(TextUtils.isEmpty(appKey) ? AdConstants3.defaultBannerKey : appKey, placementId, activity, container, adId, listener);
        new AtomicBoolean(false);
    }

    /**
     * Resets session, config, handler and flags, and reports 100002 when the requested id is
     * empty.
     */
    public void initAndLoad(String requestedId) {
        release();
        adSession = TimedCounterStore.getInstance(activity);
        adContext = PreferenceStore2.getInstance(activity, AdConstants3.configPrefsName);

        timeoutHandler = new Handler(Looper.getMainLooper());

        loadType = AdUtils2.getIntConfigOrDefault(adContext, appKey);

        String cacheKey = AdConstants.cachePlacementId;
        String splashKey = AdConstants.splashPlacementId;

        // isLoaded is true for the cache placement and isFailed for the splash placement.
        // onDismiss and onShow branch on isFailed.
        isLoaded = TextUtils.equals(placementId, cacheKey);
        isFailed = TextUtils.equals(placementId, splashKey);

        loaded = false;
        this.isHandled = false;

        if (TextUtils.isEmpty(requestedId)) {
            AdUtils2.notifyError(errorListener, 100002, EncodedStrings.emptyAdIdMessage);
        }

    }

    @Override
    public void setAdListener(StateCallback adCallback) {
        this.listener = adCallback;
    }

    @Override
    public void setAutoShow(boolean autoShow) {
        this.autoShow = autoShow;
    }


    /**
     * Drops pending timeouts. initAndLoad calls this first, so an earlier timeout cannot fire
     * after a reload.
     */
    @Override
    public void release() {
        try {
            if (timeoutHandler != null) timeoutHandler.removeCallbacksAndMessages(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports 1000014 when there is no container to show into.
     */
    @Override
    public void showAd() {

        if (container == null) {
            AdUtils2.notifyAdError((AdListener2) errorListener, 1000014, EncodedStrings.nullContainerMessage);
        }
    }

    @Override
    public void setPaused(boolean paused) {

    }

    /**
     * retry reloads with autoShow on. reloadAd reloads with it off.
     */
    @Override
    public void retry() {
        autoShow = true;
        initAndLoad(adId);
    }

    @Override
    public void onShow() {
        if (isFailed) {

        }
    }

    @Override
    public String getPosId() {
        return placementId;
    }

    @Override
    public void reloadAd() {
        autoShow = false;
        initAndLoad(adId);
    }


    /**
     * Acts only for loadType 1 on the splash placement. A loaded banner is shown at once.
     * Otherwise, when the config timeout fires, it shows the banner if loading has finished, or
     * turns autoShow on and reports 140001.
     */
    @Override
    public synchronized void onDismiss() {
        if (loadType != 1) return;
        if (!isFailed) return;
        if (loaded) {
            showAd();
        } else {
            if (timeoutHandler == null) timeoutHandler = new Handler(Looper.getMainLooper());
            long timeout = AdConfigReader.SingletonHolder.INSTANCE.getTimeoutConfig(adContext, appKey, placementId);
            timeoutHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (loaded) {
                            showAd();
                        } else {
                            autoShow = true;
                            notifyError(140001, EncodedStrings.bannerTimeoutMessage);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        AdUtils2.notifyAdError((AdListener2) errorListener, 100009, EncodedStrings.exceptionMessage);
                    }
                }
            }, timeout);
        }

    }


}
