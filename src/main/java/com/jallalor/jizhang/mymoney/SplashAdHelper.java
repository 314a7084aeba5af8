/*
 * Keeps the config and timeout logic for a splash ad slot. load cancels pending callbacks, reads
 * the slot's store and config, sets the type flags and, when enabled, parses a saved code list,
 * then stores placeId only if both it and adCode are non-empty. show, in mode 1 for the secondary
 * type, either posts showAd at once when loading is set, or waits the configured timeout and then
 * shows or reports a timeout failure. showAd only reports an error when no ad is loaded.
 */
package com.jallalor.jizhang.mymoney;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;

import java.util.concurrent.atomic.AtomicInteger;

public class SplashAdHelper extends AdBaseView implements AdEventListener2 {
    /**
     * Set to 2 by show when it starts the timeout wait; load resets it to 0.
     */
    public AtomicInteger requestCount = new AtomicInteger(0);


    public void load(String placeId) {
        cancelTimeout();

        store = TimedCounterStore.getInstance(context);
        config = PreferenceStore2.getInstance(context, AdConstants3.PREFS_NAME);
        handler = new Handler(Looper.getMainLooper());
        mode = AdUtils2.getIntConfigOrDefault(config, slotId);
        String primary = AdConstants.TYPE_PRIMARY;
        String secondary = AdConstants.TYPE_SECONDARY;
        isPrimaryType = TextUtils.equals(codeId, primary);
        isSecondaryType = TextUtils.equals(codeId, secondary);
        requestCount = new AtomicInteger(0);
        if (AdConfigReader.SingletonHolder.INSTANCE.isEnabledFlag(config, slotId, codeId)) {
            String key = AdUtils2.getKeyedConfigValue(config, slotId, codeId);
            if (!TextUtils.isEmpty(key)) {
                parseCodes(key);
            }
        }

        loading = false;
        paused = false;

        // On an empty id, placeId keeps its previous value, which retryAd and reloadAd pass back
        // to load.
        if (TextUtils.isEmpty(placeId) || TextUtils.isEmpty(adCode)) {
            AdUtils2.notifyAdError(listener, 100002, EncodedStrings.emptyIdError);
            return;
        }

        this.placeId = placeId;

    }

    @Override
    public synchronized void show() {
        if (mode != 1) return;
        if (!isSecondaryType) return;

        fetching = true;
        // With loading already set, showAd is posted to the main-looper handler made in load
        // rather than called directly.
        if (loading) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    showAd();
                }
            });
            return;
        }

        requestCount.set(2);

        // Created on the main looper when load has not made a handler.
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }

        // Example: with a configured timeout of 3000, the check runs 3000 ms later and calls
        // showAd if loading became true meanwhile; otherwise it reports 110001 through
        // handleFailure.
        long timeout = AdConfigReader.SingletonHolder.INSTANCE.getTimeoutConfig(config, slotId, codeId);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (loading) {
                        showAd();
                    } else {
                        fetching = true;
                        handleFailure(110001, EncodedStrings.timeoutError);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    AdUtils2.notifyAdError((BaseAdListener) listener, 100009, EncodedStrings.exceptionError);
                }
            }
        }, timeout);

    }

    @Override
    public void showAd() {
        // Reports 110004 to the listener when no ad has been loaded.
        if (loadedAd == null) {
            AdUtils2.notifyAdError((BaseAdListener) listener, 110004, EncodedStrings.notLoadedError);
        }
    }

    public SplashAdHelper(String slotType, String id, Activity act, ViewGroup container, String code, String chain, AdContainerListener l) {
        // An empty or null slot type falls back to the default splash type.
        super(TextUtils.isEmpty(slotType) ? AdConstants3.DEFAULT_SPLASH_TYPE : slotType,
                id, act, container, code, chain, l);

        // hasStoragePermission is called only when an activity is given.
        if (act != null) {
            AdUtils2.hasStoragePermission((Context) act);
        }

    }

    @Override
    public void setAdListener(StateCallback stateCallback) {
        this.stateCallback = stateCallback;
    }

    @Override
    public void setFetching(boolean fetching) {
        this.fetching = fetching;
    }

    @Override
    public void cancelTimeout() {
        // Removes every pending callback, including the timeout check from show; any throwable is
        // only logged.
        if (handler == null) return;
        try {
            handler.removeCallbacksAndMessages(null);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setPaused(boolean v) {

    }

    @Override
    public String getCodeId() {
        return codeId;
    }

    @Override
    public void retryAd() {
        // retryAd and reloadAd both reload the stored placeId, differing only in the fetching flag
        // they set first.
        fetching = true;
        load(placeId);
    }

    @Override
    public void reloadAd() {
        fetching = false;
        load(placeId);
    }

    @Override
    public void onShow() {
        if (isSecondaryType) {
        }
    }

}
