/*
 * Runs a timed ad placement on state held by AdSlotLoader. loadAd rebuilds that state from the
 * stored config, reads the placement's mode and whether adCode is the paused or the finished
 * placement, and keeps the app key. start and restart reload with the last key. For mode 1 on the
 * finished placement, onDismiss either calls onShow at once or schedules a delayed main-thread
 * check. release clears pending posts, and loadAd calls it first.
 */
package com.jallalor.jizhang.mymoney;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.concurrent.atomic.AtomicInteger;

public class TimedAdLoader extends AdSlotLoader implements AdInstance {
    /**
     * loadAd replaces it with a fresh zero counter on every call; onDismiss sets it to 2 before
     * scheduling its check.
     */
    public AtomicInteger requestCount = new AtomicInteger(0);

    public final void loadAd(String str) {
        // Clearing the old handler first stops a delayed dismiss check from an earlier cycle from
        // running after the reload.
        release();
        this.adConfig = TimedCounterStore.getInstance(this.activity);
        this.adContext = PreferenceStore2.getInstance(this.activity, AdConstants3.PREFIX_PREF);
        this.handler = new Handler(Looper.getMainLooper());
        this.mode = AdUtils2.getIntConfigOrDefault(this.adContext, this.placementId);
        this.paused = TextUtils.equals(this.adCode, AdConstants.PAUSED_PLACEMENT_ID);
        this.finished = TextUtils.equals(this.adCode, AdConstants.FINISHED_PLACEMENT_ID);
        this.requestCount = new AtomicInteger(0);
        // Saved codes are split only when the enabled flag is set and a non-empty value is stored.
        if (AdConfigReader.SingletonHolder.INSTANCE.isEnabledFlag(this.adContext, this.placementId, this.adCode)) {
            String keyedConfigValue = AdUtils2.getSavedConfigValue(this.adContext, this.placementId, this.adCode);
            if (!TextUtils.isEmpty(keyedConfigValue)) {
                splitCodes(keyedConfigValue);
            }
        }
        this.busy = false;
        this.loading = false;
        // An empty code reports error 100002 and leaves appKey as it was. A later start() or
        // restart() then reuses the previous code.
        if (TextUtils.isEmpty(str)) {
            AdUtils2.notifyError(this.listener, 100002, EncodedStrings.encodedLowerG);
        } else {
            this.appKey = str;
        }
    }

    @Override
    public synchronized void onDismiss() {
        // For any other mode or placement a dismiss does nothing.
        if (this.mode == 1 && this.finished) {
            if (this.busy) {
                onShow();
                return;
            }
            this.requestCount.set(2);
            // handler is still null if onDismiss comes before any loadAd, so one is created on the
            // main looper here.
            if (this.handler == null) {
                this.handler = new Handler(Looper.getMainLooper());
            }
            this.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        // busy is checked again when the delay elapses, because it may have
                        // changed since scheduling.
                        if (TimedAdLoader.this.busy) {
                            TimedAdLoader.this.onShow();
                            return;
                        }
                        TimedAdLoader.this.ready = true;
                        TimedAdLoader.this.loadAd2(130001, EncodedStrings.encodedLowerT);
                    } catch (Exception e) {
                        e.printStackTrace();
                        AdUtils2.notifyAdError(TimedAdLoader.this.listener, 100009, EncodedStrings.encodedLowerF);
                    }
                }
            }, AdConfigReader.SingletonHolder.INSTANCE.getTimeoutConfig(this.adContext, this.placementId, this.adCode));
        }
    }

    public TimedAdLoader(String str, String str2, Activity activity, String str3, AdListener adListener) {
        // An empty first id falls back to AdConstants3.DEFAULT_ID before it reaches AdSlotLoader.
        super(TextUtils.isEmpty(str) ? AdConstants3.DEFAULT_ID : str, str2, activity, str3, adListener);
    }

    @Override
    public void start() {
        this.ready = true;
        loadAd(this.appKey);
    }

    @Override
    public void restart() {
        // start() and restart() differ only in the ready flag they set before reloading.
        this.ready = false;
        loadAd(this.appKey);
    }

    @Override
    public void refreshState() {
        boolean finished = this.finished;
    }

    @Override
    public void release() {
        // Passing null removes every pending callback and message on this handler, including a
        // delayed dismiss check; a Throwable is only printed.
        try {
            if (this.handler != null) {
                this.handler.removeCallbacksAndMessages(null);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    @Override
    public void onShow() {
        // Without an activity the listener gets error 1000016; with one, this method does nothing
        // further.
        if (this.activity == null) {
            AdUtils2.notifyAdError(this.listener, 1000016, EncodedStrings.encodedUpperG);
        }
    }

    @Override
    public void setRefreshing(boolean z) {
    }

    @Override
    public String getPosId() {
        return this.adCode;
    }

    @Override
    public void setAutoPlay(boolean z) {
        // This sets the same ready flag that start and restart set, so a later start or restart
        // overrides it.
        this.ready = z;
    }

    @Override
    public void setCallback(StateCallback stateCallback) {
        this.callback = stateCallback;
    }
}
