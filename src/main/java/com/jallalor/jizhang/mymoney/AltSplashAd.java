/*
 * A splash-ad slot that reads its per-placement settings from stored config and decides on dismiss
 * whether to call onShow at once or after a stored timeout. initAd reloads the config stores, mode
 * and the TYPE_A/TYPE_B flags, resets loadState, busy and loading, and stores appKey; start and
 * restart both rerun it. onDismiss either calls onShow directly or posts a delayed check on the
 * main-thread handler, and release removes any pending check. Errors reach the listener through
 * AdUtils2.notifyAdError with numeric codes.
 */
package com.jallalor.jizhang.mymoney;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.concurrent.atomic.AtomicInteger;

public class AltSplashAd extends AdSlotLoader implements AdInstance, StateCallback {
    /**
     * onDismiss sets this to 2 when it schedules the delayed check, and initAd puts a fresh 0 in
     * place.
     */
    public AtomicInteger loadState = new AtomicInteger(0);

    public final void initAd(String appKey) {
        // Clearing the handler first means a delayed check posted by an earlier onDismiss cannot
        // fire after this reinit.
        release();
        adConfig = TimedCounterStore.getInstance(activity);
        adContext = PreferenceStore2.getInstance(activity, AdConstants.CONFIG_NAME);
        handler = new Handler(Looper.getMainLooper());
        // mode is read for placementId; onDismiss acts only when it equals 1.
        mode = AdUtils2.getIntConfigOrDefault(adContext, placementId);
        // paused and finished record whether adCode is TYPE_A or TYPE_B. onDismiss acts only
        // when finished is true.
        paused = adCode.equals(AdConstants.TYPE_A);
        finished = adCode.equals(AdConstants.TYPE_B);
        loadState = new AtomicInteger(0);
        // Saved codes are read only when the enabled flag for this placementId and adCode is on,
        // and an empty saved value is skipped.
        if (AdConfigReader.SingletonHolder.INSTANCE.isEnabledFlag(adContext, placementId, adCode)) {
            String codes = AdUtils2.getSavedConfigValue(adContext, placementId, adCode);
            if (!TextUtils.isEmpty(codes)) {
                splitCodes(codes);
            }
        }

        // busy is cleared on every init, so a later onDismiss or its delayed check sees false
        // until something else sets it.
        busy = false;
        loading = false;
        // An empty code is reported as 100002 and the previous appKey is kept.
        if (TextUtils.isEmpty(appKey)) {
            AdUtils2.notifyAdError(listener, 100002, EncodedStrings.encodedLowerG);
        } else {
            this.appKey = appKey;
        }

    }

    /**
     * Differs from KsSplashAd.onDismiss in that ready is not set before scheduling. The
     * delayed check sets it and reports 130001 if the ad is still not ready.
     */
    @Override
    public synchronized void onDismiss() {
        // Only mode 1 together with finished (adCode equal to TYPE_B) gets past these guards; any
        // other combination returns without effect.
        if (mode != 1) {
            return;
        }
        if (!finished) {
            return;
        }
        if (busy) {
            onShow();
        } else {
            loadState.set(2);
            // handler is normally created by initAd; this covers an onDismiss that arrives before
            // any initAd.
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }

            // The delay is the stored timeout for this placementId and adCode, passed to
            // postDelayed as milliseconds.
            long timeout = AdConfigReader.SingletonHolder.INSTANCE.getTimeoutConfig(adContext, placementId, adCode);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (busy) {
                            onShow();
                        } else {
                            ready = true;
                            loadAd2(130001, EncodedStrings.encodedLowerT);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        AdUtils2.notifyAdError(listener, 100009, EncodedStrings.encodedLowerF);
                    }
                }
            }, timeout);
        }
    }

    public AltSplashAd(String codeId, String slotKey, Activity activity, String adCode, AdListener listener) {
        // An empty codeId is replaced by DEFAULT_ALT_SLOT before the base class sees it.
        super(TextUtils.isEmpty(codeId) ? AdConstants.DEFAULT_ALT_SLOT : codeId, slotKey, activity, adCode, listener);
    }

    @Override
    public void setCallback(StateCallback callback) {
        this.callback = callback;
    }

    @Override
    public void setAutoPlay(boolean ready) {
        this.ready = ready;
    }

    @Override
    public void release() {
        try {
            if (handler != null) {
                // Passing null removes every pending callback and message on this handler,
                // including the delayed check posted by onDismiss.
                handler.removeCallbacksAndMessages((Object) null);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    @Override
    public void setRefreshing(boolean paused) {
    }

    /**
     * Keeps ready set, where restart clears it. Both rerun initAd with the last stored code.
     */
    @Override
    public void start() {
        ready = true;
        initAd(appKey);
    }

    @Override
    public void refreshState() {
        boolean finished = this.finished;
    }

    @Override
    public String getPosId() {
        return adCode;
    }

    @Override
    public void onShow() {
        // onShow reports 1000016 only when activity is null; with an activity present it does
        // nothing.
        if (activity == null) {
            AdUtils2.notifyAdError(listener, 1000016, EncodedStrings.encodedUpperG);
        }

    }

    @Override
    public void restart() {
        ready = false;
        initAd(appKey);
    }
}
