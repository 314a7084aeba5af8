/*
 * Loads a splash ad through the ad SDK and places its view full-screen in the container, with
 * fallback ad IDs, a delayed show path and event counting. preload and loadAndShow call startLoad,
 * which resets state and calls requestSplashAd; the SDK callbacks then store the view and show it
 * when ready, or pass the failure on. scheduleShow sets loadState to 2, which silences later
 * load-failure reports, and posts its own timed check of ready. Interaction callbacks forward to
 * the listener on the main-thread handler and update stored show and click counts.
 */
package com.jallalor.jizhang.mymoney;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.norvabex.sspsdk.IQYNative;
import com.norvabex.sspsdk.IQySplash;
import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.sspsdk.QySdk;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Qiyi (iQIYI) splash ad implementation.
 * Uses the iQIYI SSP SDK (com.norvabex.sspsdk) for splash ads.
 */
public class QiyiSplashAd extends AdBaseView implements NativeAdBase, IQySplash.IAdInteractionListener {

    /**
     * Limits click counting to one per load; startLoad resets it.
     */
    public boolean adClicked;
    /**
     * True when config enables fallback IDs for this unit and type; cachedAdIds then holds the IDs
     * onLoadFailed still has to try, in order.
     */
    public boolean cacheAvailable;
    public List<String> cachedAdIds;
    public View splashView;
    /**
     * Starts at 0; once scheduleShow sets 2, onError, onTimeout and onLoadFailed report nothing.
     */
    public AtomicInteger loadState = new AtomicInteger(0);
    public AtomicBoolean loadInFlight = new AtomicBoolean();

    // onSplashAdLoad is called on load success; onError and onTimeout are called on load failure.

    public QiyiSplashAd(String adType, String adUnitId, Activity context, ViewGroup adContainer,
                        String transcode, NativeAdListener listener) {
        // A null or empty adType falls back to AdConstants.defaultAdType.
        super(TextUtils.isEmpty(adType) ? AdConstants.defaultAdType : adType, adUnitId, context, adContainer,
              transcode, listener);
    }

    public void startLoad(String adUnitId) {
        // Runs before the handler is replaced, so callbacks queued by a previous load, such as
        // scheduleShow's delayed check, cannot fire later.
        cancelTimeout();

        persistentStore = PersistentStore.getInstance(context);
        configStore = PreferenceStore2.getInstance(context, AdConstants.configStoreName);

        handler = new Handler(Looper.getMainLooper());

        configCode = AdUtils2.getIntConfigOrDefault(configStore, this.adUnitId);

        String splashType = AdTypes.splashType;
        String preloadType = AdTypes.preloadType;

        isSplashType = TextUtils.equals(adType, splashType);
        isPreloadType = TextUtils.equals(adType, preloadType);

        // Back to 0, so a previous scheduleShow no longer silences failures for this load.
        loadState = new AtomicInteger(0);
        loadInFlight.set(false);
        adClicked = false;

        cacheAvailable = AdConfigReader.SingletonHolder.INSTANCE.isEnabledFlag(configStore, this.adUnitId, adType);
        // The list is rebuilt only when fallback is enabled; if the config string is empty it
        // stays null.
        if (cacheAvailable) {
            cachedAdIds = null;
            String qiyiCodes = AdUtils2.getKeyedConfigValue(configStore, this.adUnitId, adType);
            if (!TextUtils.isEmpty(qiyiCodes)) {
                cachedAdIds = splitCodes(qiyiCodes);
            }
        }

        ready = false;
        inited = false;

        // The ID also becomes slotId, which preload and loadAndShow pass back in on the next load.
        requestSplashAd(adUnitId);
    }

    public final void requestSplashAd(String codeId) {
        // An empty ID stops here with an error to the listener, and no request event is recorded.
        if (TextUtils.isEmpty(codeId)) {
            AdUtils2.notifyError(listener, 100002, EncodedStrings.emptyCodeIdMessage);
            return;
        }

        this.slotId = codeId;

        // Create QyAdSlot for Qiyi splash ad
        QyAdSlot adSlot = QyAdSlot.newQySplashAdSlot()
            .supportPreRequest(true)
            .codeId(codeId)
            .timeout(1600)
            .build();

        // Use the specific SplashAdListener callback
        QySdk.getAdClient()
            .createAdNative(context)
            .loadSplashAd(adSlot, new IQYNative.SplashAdListener() {

                @Override
                public void onError(int errorCode) {
                    String event = AdConstants.eventError;
                    String.valueOf(errorCode);
                    reportEvent(configStore, adType);

                    // After scheduleShow has set state 2, its own delayed check reports the
                    // outcome, so this failure is dropped.
                    if (loadState.get() == 2) {
                        return;
                    }
                    // Failure handling runs on the main handler through QiyiSplashFailureTask.
                    QiyiSplashAd.this.handler.post(new QiyiSplashFailureTask(QiyiSplashAd.this));
                }

                // 加载成功后，调SDK提供的API得到Splash视图，并展示
                @Override
                public void onSplashAdLoad(IQySplash splashAd) {
                    if (splashAd == null) {
                        // A result with no ad or no view goes to onLoadFailed, which may retry
                        // with a fallback ID.
                        onLoadFailed(110001, EncodedStrings.loadFailedMessage);
                        return;
                    }

                    // Registering this object routes the ad's show, click, skip and time-over
                    // events to the callbacks below.
                    splashAd.setSplashInteractionListener(QiyiSplashAd.this);
                    splashView = splashAd.getSplashView();
                    if (splashView == null) {
                        onLoadFailed(110001, EncodedStrings.loadFailedMessage);
                        return;
                    }

                    if (listener != null) {
                        listener.onAdLoaded();
                    }

                    // When not ready, the view stays in splashView for a later showSplashView
                    // call, such as scheduleShow's.
                    if (!isReady()) {
                        return;
                    }

                    showSplashView();
                }

                @Override
                public void onTimeout() {
                    if (loadState.get() == 2) {
                        return;
                    }
                    QiyiSplashAd.this.handler.post(new QiyiSplashFailureTask(QiyiSplashAd.this));
                }
            });

        String event = AdConstants.eventRequest;
        recordEvent(configStore, adType);
    }

    @Override
    public synchronized void scheduleShow() {
        // Only a preload-type ad with config code 1 takes this path; any other returns without
        // marking a pending show.
        if (configCode != 1 || !isPreloadType) {
            return;
        }

        pendingShow = true;

        if (ready) {
            showSplashView();
            return;
        }

        loadState.set(2);

        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }

        // The wait comes from config for this unit and type; when it runs, a ready ad is shown,
        // otherwise failure is reported once through reportFailure.
        long delay = AdConfigReader.SingletonHolder.INSTANCE.getTimeoutConfig(configStore, adUnitId, adType);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (QiyiSplashAd.this.ready) {
                        QiyiSplashAd.this.showSplashView();
                    } else {
                        QiyiSplashAd.this.pendingShow = true;
                        QiyiSplashAd.this.reportFailure(110001, EncodedStrings.loadFailedMessage);
                    }
                } catch (Exception e) {
                    // An exception while showing becomes an error to the listener instead of
                    // escaping the handler.
                    e.printStackTrace();
                    AdUtils2.notifyAdError(listener, 100009, EncodedStrings.showErrorMessage);
                }
            }
        }, delay);
    }

    @Override
    public void showSplashView() {
        if (container == null) {
            AdUtils2.notifyAdError(listener, 110004, EncodedStrings.noContainerMessage);
            return;
        }

        if (splashView == null) {
            AdUtils2.notifyAdError(listener, 110005, EncodedStrings.noSplashViewMessage);
            return;
        }

        // The container is emptied before adding, so repeated shows leave a single splash view.
        AdViewUtils.clearContainer(container);

        // Add the Qiyi splash view to container (full-screen)
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        container.addView(splashView, params);

        String event = AdConstants.eventRender;
        recordEvent(configStore, adType);
    }

    // --- IQySplash.IAdInteractionListener callbacks ---

    @Override
    public void onAdShow() {
        // handler is created in startLoad, so these callbacks rely on a load having started.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (QiyiSplashAd.this.listener != null) {
                    QiyiSplashAd.this.listener.onAdShow();
                }
            }
        });

        // Each show raises the stored show count and records the time for this unit and type.
        AdUtils2.incrementShowCount(persistentStore, adUnitId, adType);
        AdUtils2.saveLastShowTime(persistentStore, adUnitId, adType);

        String event = AdConstants.eventShow;
        recordEvent(configStore, adType);
    }

    @Override
    public void onAdClick() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (QiyiSplashAd.this.listener != null) {
                    QiyiSplashAd.this.listener.onAdClick();
                }
            }
        });

        // The listener hears every click, but the stored count and event rise only on the first
        // click of a load.
        if (adClicked) {
            return;
        }

        AdUtils2.incrementClickCount(persistentStore, adUnitId, adType);
        adClicked = true;

        String event = AdConstants.eventClick;
        recordEvent(configStore, adType);
    }

    @Override
    public void onAdSkip() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (QiyiSplashAd.this.listener != null) {
                    QiyiSplashAd.this.listener.onAdSkip();
                }
            }
        });

        String event = AdConstants.eventSkip;
        recordEvent(configStore, adType);
    }

    @Override
    public void onAdTimeOver() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (QiyiSplashAd.this.listener != null) {
                    QiyiSplashAd.this.listener.onAdTimeOver();
                }
            }
        });

        String event = AdConstants.eventTimeOver;
        recordEvent(configStore, adType);
    }

    // --- Helper methods ---

    public final synchronized void onLoadFailed(int errorCode, String errorMsg) {
        // Without fallback, the failure is reported unless scheduleShow has set state 2.
        if (!cacheAvailable) {
            if (loadState.get() == 2) {
                return;
            }
            notifyFailure(errorCode, errorMsg);
            return;
        }

        // Try next cached ID
        if (AdUtils2.isEmptyCollection(cachedAdIds)) {
            if (loadState.get() == 2) {
                return;
            }
            notifyFailure(errorCode, errorMsg);
            return;
        }

        // Takes the head of the list before retrying; with [a, b], the next two failures try a and
        // then b, and a third reports the error.
        String nextCodeId = cachedAdIds.remove(0);
        requestSplashAd(nextCodeId);
    }

    @Override
    public void setStateListener(SplashStateListener stateListener) {
        this.stateListener = stateListener;
    }

    @Override
    public void setPendingShow(boolean pendingShow) {
        this.pendingShow = pendingShow;
    }

    @Override
    public void cancelTimeout() {
        try {
            if (handler != null) {
                // Passing null removes every pending callback and message on this handler, not
                // only timeouts.
                handler.removeCallbacksAndMessages(null);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setAutoShow(boolean autoShow) {}

    @Override
    public void loadAndShow() {
        // loadAndShow and preload differ only in pendingShow; both reload with the last requested
        // slotId.
        pendingShow = true;
        startLoad(slotId);
    }

    @Override
    public void destroy() {
        boolean preloadType = this.isPreloadType;
    }

    @Override
    public String getAdType() {
        return adType;
    }

    @Override
    public void preload() {
        pendingShow = false;
        startLoad(slotId);
    }
}
