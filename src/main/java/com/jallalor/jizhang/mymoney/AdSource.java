package com.jallalor.jizhang.mymoney;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * What the splash and reward video ad sources share: placementId is the source's code in the
 * unit's config, appKey the ad unit, adCode the ad platform's code id to load. A failed load goes to
 * the ad that takes over (stateCallback), else to the unit's next source, else to the listener.
 */
public abstract class AdSource<L extends AdCallback> {
    public String placementId;
    public String appKey;
    public Activity activity;
    public String adCode;
    public L listener;
    public StateCallback stateCallback;
    public Handler handler;
    public PreferenceStore2 configStore;
    public TimedCounterStore persistentStore;
    public int mode;
    public boolean autoShow;
    public boolean loaded;
    public boolean isTypeOne;
    public boolean isTypeTwo;

    protected AdSource(String placementId, String appKey, Activity activity, String adCode, L listener) {
        this.placementId = placementId;
        this.appKey = appKey;
        this.activity = activity;
        this.adCode = adCode;
        this.listener = listener;
    }

    /**
     * The ad type of the unit's sources (1 splash, 2 reward video).
     */
    protected abstract int adType();

    /**
     * Where the next source shows its ad; none for sources without a view.
     */
    protected ViewGroup container() {
        return null;
    }

    /**
     * The config's code list as a list the caller may take codes from.
     */
    public List<String> splitCodes(String codes) {
        return new ArrayList<>(Arrays.asList(AdConfigReader.SingletonHolder.INSTANCE.splitCodes(codes)));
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
            AdInstance next = AdUtils2.createAdOfType(appKey, adType(), placementId, activity, container(), listener);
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
