package com.jallalor.jizhang.mymoney;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Base of the splash (type 1) ad sources: placementId is the source's code in the unit's config,
 * appKey the ad unit, adCode the ad platform's code id to load. A failed load goes to the ad that
 * takes over (stateCallback), else to the unit's next source, else to the listener.
 */
public abstract class AdBaseView implements NativeAdBase {
    public static final int AD_TYPE = 1;

    public String placementId;
    public String appKey;
    public Activity activity;
    public ViewGroup container;
    public String adCode;
    public NativeAdListener listener;
    public StateCallback stateCallback;
    public Handler handler;
    public PreferenceStore2 configStore;
    public TimedCounterStore persistentStore;
    public int mode;
    public boolean autoShow;
    public boolean loaded;
    public boolean ready;
    public boolean isTypeOne;
    public boolean isTypeTwo;
    public boolean isFinished;
    public boolean isFull;

    public AdBaseView(String placementId, String appKey, Activity activity, ViewGroup container, String adCode,
                      NativeAdListener listener) {
        this.placementId = placementId;
        this.appKey = appKey;
        this.activity = activity;
        this.container = container;
        this.adCode = adCode;
        this.listener = listener;
    }

    /**
     * The config's code list as a list the caller may take codes from.
     */
    public List<String> splitCodes(String codes) {
        return new ArrayList<>(Arrays.asList(AdConfigReader.SingletonHolder.INSTANCE.splitCodes(codes)));
    }

    /**
     * Marks the ad loaded and tells whether it is to be shown at once.
     */
    public boolean isActive() {
        loaded = true;
        return autoShow;
    }

    /**
     * An ad event for the ad server's statistics; the event itself is not passed here, so nothing
     * is sent.
     */
    public void reportEvent(PreferenceStore2 store, String key) {
    }

    /**
     * The load failed: the ad set to take over loads or shows instead, else the unit's next source,
     * else the listener hears the failure.
     */
    public void notifyLoadFailed(int code, String message) {
        if (mode == 1 && stateCallback != null) {
            stateCallback.onDismiss();
            return;
        }
        if (activity != null && !TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(placementId)) {
            AdInstance next = AdUtils2.createAdOfType(appKey, AD_TYPE, placementId, activity, container, listener);
            if (next != null) {
                if (autoShow) {
                    next.start();
                } else {
                    next.restart();
                }
                return;
            }
        }
        reportFailure(code, message);
    }

    /**
     * The failure goes to the listener.
     */
    public void reportFailure(int code, String message) {
        AdUtils2.notifyError(listener, code, message);
    }
}
