package com.jallalor.jizhang.mymoney;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Splash slot loader. initAd stores the code and reads the fallback codes but starts no load
 * itself.
 */
public class AltSplashAd extends AdSlotLoader implements AdEventListener, StateCallback {
    public AtomicInteger loadState = new AtomicInteger(0);

    public final void initAd(String adCode) {
        cancelTimeout();
        adConfig = PersistentStore.getInstance(activity);
        adContext = PreferenceStore2.getInstance(activity, AdConstants.CONFIG_NAME);
        handler = new Handler(Looper.getMainLooper());
        mode = AdUtils2.getIntConfigOrDefault(adContext, slotKey);
        // paused and finished record whether codeId is TYPE_ONE or TYPE_TWO. requestShow acts only
        // when finished is true.
        paused = codeId.equals(AdTypes.TYPE_ONE);
        finished = codeId.equals(AdTypes.TYPE_TWO);
        loadState = new AtomicInteger(0);
        if (AdConfigReader.SingletonHolder.INSTANCE.isEnabledFlag(adContext, slotKey, codeId)) {
            String codes = AdUtils2.getKeyedConfigValue(adContext, slotKey, codeId);
            if (!TextUtils.isEmpty(codes)) {
                parseCachedCodes(codes);
            }
        }

        ready = false;
        loading = false;
        // An empty code is reported as 100002 and the previous adCode is kept.
        if (TextUtils.isEmpty(adCode)) {
            AdUtils2.notifyAdError(listener, 100002, AdMessages.EMPTY_CODE);
        } else {
            this.adCode = adCode;
        }

    }

    /**
     * Differs from KsSplashAd.requestShow in that pendingShow is not set before scheduling. The
     * delayed check sets it and reports 130001 if the ad is still not ready.
     */
    @Override
    public synchronized void requestShow() {
        if (mode != 1) {
            return;
        }
        if (!finished) {
            return;
        }
        if (ready) {
            showAd();
        } else {
            // The value 2 stays until initAd replaces the counter.
            loadState.set(2);
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }

            long timeout = AdConfigReader.SingletonHolder.INSTANCE.getTimeoutConfig(adContext, slotKey, codeId);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (ready) {
                            showAd();
                        } else {
                            pendingShow = true;
                            reportFailure(130001, AdMessages.DELAY_FAILED);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        AdUtils2.notifyAdError(listener, 100009, AdMessages.EXCEPTION);
                    }
                }
            }, timeout);
        }
    }

    public AltSplashAd(String codeId, String slotKey, Activity activity, String adCode, FullScreenAdListener listener) {
        // An empty codeId is replaced by the default alt slot before the base class sees it.
        super(TextUtils.isEmpty(codeId) ? AdConstants.DEFAULT_ALT_SLOT : codeId, slotKey, activity, adCode, listener);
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

    @Override
    public void setPaused(boolean paused) {
    }

    /**
     * Keeps pendingShow set, where retryAd clears it. Both rerun initAd with the last stored code.
     */
    @Override
    public void reloadAd() {
        pendingShow = true;
        initAd(adCode);
    }

    @Override
    public void onStateChanged() {
        boolean finished = this.finished;
    }

    @Override
    public String getCodeId() {
        return codeId;
    }

    /**
     * Reports 1000016 when there is no activity.
     */
    @Override
    public void showAd() {
        if (activity == null) {
            AdUtils2.notifyAdError(listener, 1000016, AdMessages.NO_AD);
        }

    }

    @Override
    public void retryAd() {
        pendingShow = false;
        initAd(adCode);
    }
}
