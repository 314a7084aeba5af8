package com.jallalor.jizhang.mymoney;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Timed ad loader. A timeout is scheduled only when the mode is 1 and the placement id equals
 * FINISHED_PLACEMENT_ID.
 */
public class TimedAdLoader extends AdSlotLoader implements AdEventListener {
    public AtomicInteger requestCount = new AtomicInteger(0);

    public final void loadAd(String str) {
        // This cancels callbacks on the old handler before a new one replaces it. Otherwise a
        // timeout from an earlier load could still fire against the reset state.
        cancelTimeout();
        this.adConfig = TimedCounterStore.getInstance(this.context);
        this.adContext = PreferenceStore2.getInstance(this.context, AdConstants3.PREFIX_PREF);
        this.handler = new Handler(Looper.getMainLooper());
        this.mode = AdUtils2.getIntConfigOrDefault(this.adContext, this.adType);
        this.paused = TextUtils.equals(this.placementId, AdConstants.PAUSED_PLACEMENT_ID);
        this.finished = TextUtils.equals(this.placementId, AdConstants.FINISHED_PLACEMENT_ID);
        // This is a new counter instance, so anything holding the previous instance keeps reading
        // the old count.
        this.requestCount = new AtomicInteger(0);
        if (AdConfigReader.SingletonHolder.INSTANCE.hasKeyedConfig(this.adContext, this.adType, this.placementId)) {
            String keyedConfigValue = AdUtils2.getKeyedConfigValue(this.adContext, this.adType, this.placementId);
            if (!TextUtils.isEmpty(keyedConfigValue)) {
                // The keyed config is cached only when it exists and is non-empty.
                cacheConfig(keyedConfigValue);
            }
        }
        this.ready = false;
        this.loading = false;
        // An empty code reports error 100002 and leaves pendingCode as it was. A later start() or
        // retry() then reuses the previous code.
        if (TextUtils.isEmpty(str)) {
            AdUtils2.notifyError(this.listener, 100002, AdErrorMessages.EMPTY_CODE);
        } else {
            this.pendingCode = str;
        }
    }

    @Override
    public synchronized void scheduleTimeout() {
        if (this.mode == 1 && this.finished) {
            if (this.ready) {
                onTimeout();
                return;
            }
            // The counter is set to 2 before the delayed task is posted.
            this.requestCount.set(2);
            // The handler can be null here if this runs before loadAd().
            if (this.handler == null) {
                this.handler = new Handler(Looper.getMainLooper());
            }
            this.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        // ready is checked again when the delay elapses, because it may have
                        // changed since scheduling.
                        if (TimedAdLoader.this.ready) {
                            TimedAdLoader.this.onTimeout();
                            return;
                        }
                        TimedAdLoader.this.started = true;
                        TimedAdLoader.this.loadAd2(130001, AdErrorMessages.TIMEOUT);
                    } catch (Exception e) {
                        // Failures inside the delayed task are reported as 100009 instead of
                        // escaping on the main thread.
                        e.printStackTrace();
                        AdUtils2.notifyAdError((BaseAdListener) TimedAdLoader.this.listener, 100009, AdErrorMessages.TIMEOUT_FAILED);
                    }
                }
            }, AdConfigReader.SingletonHolder.INSTANCE.getTimeoutConfig(this.adContext, this.adType, this.placementId));
        }
    }

    public TimedAdLoader(String str, String str2, Activity activity, String str3, AdListener adListener) {
        // An empty first argument is replaced by DEFAULT_ID before it reaches the superclass.
        super(TextUtils.isEmpty(str) ? AdConstants3.DEFAULT_ID : str, str2, activity, str3, adListener);
    }

    @Override
    public void start() {
        this.started = true;
        loadAd(this.pendingCode);
    }

    @Override
    public void retry() {
        // start() and retry() differ only in the started flag they set before reloading.
        this.started = false;
        loadAd(this.pendingCode);
    }

    @Override
    public void checkReady() {
        boolean finished = this.finished;
    }

    @Override
    public void cancelTimeout() {
        try {
            if (this.handler != null) {
                // A null token removes every pending callback and message on this handler, not
                // just the timeout.
                this.handler.removeCallbacksAndMessages(null);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    @Override
    public void onTimeout() {
        // Error 1000016 is reported only when the context is gone. Otherwise nothing is done here.
        if (this.context == null) {
            AdUtils2.notifyAdError((BaseAdListener) this.listener, 1000016, AdErrorMessages.CONTEXT_LOST);
        }
    }

    @Override
    public void onVisibilityChanged(boolean z) {
    }

    @Override
    public String getPlacementId() {
        return this.placementId;
    }

    @Override
    public void setStarted(boolean z) {
        this.started = z;
    }

    @Override
    public void setAdResult(StateCallback stateCallback) {
        this.callback = stateCallback;
    }
}
