/*
 * Banner ad loader built on SplashFallbackLoader; an empty app key is replaced by
 * AdConstants3.defaultBannerKey. start and restart both call initAndLoad with the stored token.
 * initAndLoad cancels pending handler work, reloads the shared stores and the int mode from
 * config, and resets the placement flags and ready state. onDismiss acts only in mode 1 on the
 * splash placement. It either calls onShow at once or waits a configured timeout before deciding.
 * Errors go to errorListener as numeric codes.
 */
package com.jallalor.jizhang.mymoney;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;

import java.util.concurrent.atomic.AtomicBoolean;

public class ExpressAdFallback extends SplashFallbackLoader implements BannerAd {


    public ExpressAdFallback(String appKey, String placementId, Activity activity, ViewGroup container, String adId, ExtendedListener listener) {
        super(TextUtils.isEmpty(appKey) ? AdConstants3.defaultBannerKey : appKey, placementId, activity, container, adId, listener);
        new AtomicBoolean(false);
    }

    /**
     * release runs first so a timeout posted by an earlier onDismiss cannot fire against the
     * freshly reset state.
     */
    public void initAndLoad(String requestedId) {
        release();
        adSession = TimedCounterStore.getInstance(activity);
        adContext = PreferenceStore2.getInstance(activity, AdConstants3.configPrefsName);

        // A new main-looper handler replaces the old one, so delayed checks run on the UI thread.
        timeoutHandler = new Handler(Looper.getMainLooper());

        // loadState is the per-app mode from config; onDismiss returns at once unless it equals 1.
        loadState = AdUtils2.getIntConfigOrDefault(adContext, appKey);

        String cacheKey = AdConstants.cachePlacementId;
        String splashKey = AdConstants.splashPlacementId;

        // isLoaded is true for the cache placement and isFailed for the splash placement.
        // onDismiss and refreshState branch on isFailed.
        isLoaded = TextUtils.equals(codeId, cacheKey);
        isFailed = TextUtils.equals(codeId, splashKey);

        // With ready cleared, a later onDismiss waits for the timeout unless ready has been set
        // again by then.
        ready = false;
        this.isHandled = false;

        // An empty id is reported as error 100002 after all state above has already been reset.
        if (TextUtils.isEmpty(requestedId)) {
            AdUtils2.notifyAdError(errorListener, 100002, EncodedStrings.emptyAdIdMessage);
        }

    }

    @Override
    public void setCallback(StateCallback adCallback) {
        this.listener = adCallback;
    }

    @Override
    public void setAutoPlay(boolean fetching) {
        this.fetching = fetching;
    }


    @Override
    public void release() {
        // removeCallbacksAndMessages(null) drops every pending Runnable, including the onDismiss
        // timeout; any exception is printed and not rethrown.
        try {
            if (timeoutHandler != null) timeoutHandler.removeCallbacksAndMessages(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onShow() {

        // A null container is reported as error 1000014; with a container this method does nothing
        // further.
        if (container == null) {
            AdUtils2.notifyAdError((AdListener2) errorListener, 1000014, EncodedStrings.nullContainerMessage);
        }
    }

    @Override
    public void setRefreshing(boolean paused) {

    }

    /**
     * start reloads with fetching on. restart reloads with it off.
     */
    @Override
    public void start() {
        fetching = true;
        initAndLoad(token);
    }

    @Override
    public void refreshState() {
        if (isFailed) {

        }
    }

    @Override
    public String getPosId() {
        return codeId;
    }

    @Override
    public void restart() {
        fetching = false;
        initAndLoad(token);
    }


    @Override
    public synchronized void onDismiss() {
        // Example: loadState 1 on the splash placement with ready false posts a check after the
        // configured timeout. If ready is still false when it runs, fetching is set and tryShowAd
        // receives 140001.
        if (loadState != 1) return;
        if (!isFailed) return;
        if (ready) {
            onShow();
        } else {
            // Created here when initAndLoad has not yet made a handler.
            if (timeoutHandler == null) timeoutHandler = new Handler(Looper.getMainLooper());
            long timeout = AdConfigReader.SingletonHolder.INSTANCE.getTimeoutConfig(adContext, appKey, codeId);
            timeoutHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (ready) {
                            onShow();
                        } else {
                            fetching = true;
                            tryShowAd(140001, EncodedStrings.bannerTimeoutMessage);
                        }
                    } catch (Exception e) {
                        // An exception in the delayed check is printed and reported as error
                        // 100009 instead of escaping to the main looper.
                        e.printStackTrace();
                        AdUtils2.notifyAdError((AdListener2) errorListener, 100009, EncodedStrings.exceptionMessage);
                    }
                }
            }, timeout);
        }

    }


}
