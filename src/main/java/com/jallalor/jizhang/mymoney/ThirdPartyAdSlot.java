/*
 * Prepares an ad slot on the interstitial path of AdSlotLoader. initSlot resets session, config
 * and handler state and records the unit id, and scheduleShow waits a configured timeout for a
 * delayed-source slot before showing or reporting a load failure through loadAd2. retryAd and
 * reloadAd rerun initSlot with the current slotId and unitId and differ only in timedOut.
 * atomicAdState is 0 after initSlot and 2 while a delayed show waits.
 */
package com.jallalor.jizhang.mymoney;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.concurrent.atomic.AtomicInteger;

public class ThirdPartyAdSlot extends AdSlotLoader implements AdEventListener, StateCallback {

    public AtomicInteger atomicAdState = new AtomicInteger(0);

    public ThirdPartyAdSlot(String compositeId, String chainKey, Activity activity,
                     String unitId, String sourceTag, AdListener adListener) {
        // An empty composite id falls back to DEFAULT_SLOT_ID.
        super(TextUtils.isEmpty(compositeId) ? AdConstants3.DEFAULT_SLOT_ID : compositeId, chainKey, activity, unitId, sourceTag, adListener);
    }

    public final void initSlot(String placement, String unitId) {
        // Drops pending delayed shows from the old handler before it is replaced.
        destroy();
        adConfig = com.jallalor.jizhang.mymoney.TimedCounterStore.getInstance(this.activity);
        adContext = PreferenceStore2.getInstance(this.activity, AdConstants3.AD_PREFS_NAME);
        handler = new Handler(Looper.getMainLooper());
        mode = AdUtils2.getIntConfigOrDefault(adContext, adPosition);
        paused = TextUtils.equals(codeId, AdConstants.SOURCE_IMMEDIATE);
        finished = TextUtils.equals(codeId, AdConstants.SOURCE_DELAYED);
        this.atomicAdState = new AtomicInteger(0);
        // A non-empty keyed config value becomes the backup unit id only when the flag is enabled
        // for this position and codeId.
        if (AdConfigReader.SingletonHolder.INSTANCE.isEnabledFlag(adContext, adPosition, codeId)) {
            String splashTag = AdUtils2.getKeyedConfigValue(adContext, adPosition, codeId);
            if (!TextUtils.isEmpty(splashTag)) {
                setBackupUnitId(splashTag);
            }
        }
        adLoaded = false;
        loading = false;
        // An empty unitId reports 100002 and leaves the previous unitId in place.
        if (TextUtils.isEmpty(unitId)) {
            AdUtils2.notifyError(listener, 100002, EncodedStrings.EMPTY_CODE_ID);
        } else {
            this.unitId = unitId;
        }
    }

    @Override
    public synchronized void scheduleShow() {
        // Only mode 1 with a delayed-source codeId schedules a show; anything else returns at
        // once.
        if (mode != 1 || !finished) {
            return;
        }
        if (adLoaded) {
            showInterstitial();
            return;
        }
        atomicAdState.set(2);
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        long timeout = AdConfigReader.SingletonHolder.INSTANCE.getTimeoutConfig(adContext, adPosition, codeId);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (adLoaded) {
                        showInterstitial();
                    } else {
                        // A show still not loaded after the timeout is marked timedOut and
                        // reported through loadAd2 with 130001.
                        timedOut = true;
                        loadAd2(130001, EncodedStrings.SLOT_LOAD_FAILED);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    AdUtils2.notifyAdError(listener, 100009, EncodedStrings.SHOW_EXCEPTION);
                }
            }
        }, timeout);
    }

    @Override
    public void retryAd() {
        timedOut = false;
        initSlot(slotId, unitId);
    }

    @Override
    public void reloadAd() {
        timedOut = true;
        initSlot(slotId, unitId);
    }

    @Override
    public void onShow() {
        boolean z = finished;
    }

    @Override
    public void showInterstitial() {
        if (activity == null) {
            AdUtils2.notifyAdError(listener, 1000016, EncodedStrings.ACTIVITY_MISSING);
        }
    }

    @Override
    public void setMuted(boolean muted) {
        timedOut = muted;
    }

    @Override
    public void setListener(StateCallback cb) {
        callback = cb;
    }

    @Override
    public void setPaused(boolean p) {
    }

    @Override
    public void destroy() {
        try {
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public String getCodeId() {
        return codeId;
    }
}
