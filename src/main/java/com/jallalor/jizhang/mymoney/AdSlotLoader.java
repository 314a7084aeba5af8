/*
 * Drives loading and showing of one ad slot of type 3. startLoad runs once per loader, reports the
 * event, rejects codes flagged by AdConfigReader, and in mode 1 consults the paused and finished
 * flags before calling loadAd2, which builds the ad through AdUtils2. canShow is asked before each
 * display, uses the same flags and calls back through StateCallback when paused.
 */
package com.jallalor.jizhang.mymoney;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;

public class AdSlotLoader extends AdBase {

    public String slotId;
    // 已开始加载，避免重复进入
    public boolean loading;
    public PreferenceStore2 adContext;
    public StateCallback callback;
    public Handler handler;
    public boolean finished;
    public boolean paused;

    public Callback2 adConfig;
    public AdListener listener;
    public int mode;

    /**
     * Leaves slotId null; the other constructor is the same but also sets slotId.
     */
    public AdSlotLoader(String adCode, String placementId, Activity activity,
                        String appKey, AdListener listener) {
        this.adCode = adCode;
        this.placementId = placementId;
        this.activity = activity;
        this.appKey = appKey;
        this.listener = listener;
        this.adType = 3;
        busy = false;
    }

    public AdSlotLoader(String adCode, String placementId, Activity activity,
                        String slotId, String appKey, AdListener listener) {
        this.adCode = adCode;
        this.placementId = placementId;
        this.activity = activity;
        this.slotId = slotId;
        this.appKey = appKey;
        this.listener = listener;
        this.adType = 3;
        busy = false;
    }

    public synchronized void startLoad(int errorType, String errorMsg) {
        if (loading) {
            return;
        }
        // loading is set before the argument checks, so even a call that returns early for a
        // missing placement, code or activity blocks every later call; nothing in this class
        // clears it.
        loading = true;
        busy = false;

        if (TextUtils.isEmpty(placementId) || TextUtils.isEmpty(adCode) || null == activity) {
            return;
        }

        if (adContext == null) {
            adContext = PreferenceStore2.getInstance(activity, AdConstants3.PREF_FILE_NAME);
        }

        reportEvent(adContext, adCode);

        AdConfigReader configReader = AdConfigReader.SingletonHolder.INSTANCE;

        try {

            if (configReader.isSingleCode(adContext, placementId, adCode)) {
                AdUtils2.notifyAdError((AdListener2) listener, 130001, EncodedStrings.encodedLowerT);
                return;
            }

            // In mode 1, paused and finished together report an error, paused alone dismisses
            // through the callback, and finished alone only clears busy; only with neither flag
            // set does mode 1 load. Other modes load directly.
            if (mode == 1) {

                if (paused && finished) {
                    AdUtils2.notifyAdError((AdListener2) listener, 100009, EncodedStrings.encodedLowerF);
                } else if (paused) {
                    if (callback != null) {
                        callback.onDismiss();
                    }
                } else if (finished) {
                    busy = false;
                } else {
                    //请求广告内容
                    loadAd2(errorType, errorMsg);
                }

            } else {
                //请求广告内容
                loadAd2(errorType, errorMsg);
            }

        } catch (Exception e) {
            // Any exception, including one from the callback or loadAd2, is reported with the same
            // code as the paused-and-finished case.
            e.printStackTrace();
            AdUtils2.notifyAdError((AdListener2) listener, 100009, EncodedStrings.encodedLowerF);
        }
    }

    /**
     * type and msg are the error sent when the ad cannot be built, either for a missing field or
     * because AdUtils2 returns no instance. An instance already marked ready is started, otherwise
     * restarted.
     */
    public void loadAd2(int type, String msg) {

        if (activity == null || TextUtils.isEmpty(placementId) || TextUtils.isEmpty(appKey) || TextUtils.isEmpty(adCode)) {
            AdUtils2.notifyAdError((AdListener2) listener, type, msg);
            return;
        }

        AdInstance instance = AdUtils2.createAdOfType(placementId, adType, adCode, activity, null, listener);

        if (null != instance) {
            if (ready) {
                instance.start();
            } else {
                instance.restart();
            }
            return;
        }

        AdUtils2.notifyAdError((AdListener2) listener, type, msg);
    }

    /**
     * 每次展示前调用，返回当前是否可以展示广告。
     */
    public boolean canShow() {

        busy = true;

        if (mode != 1) {
            return ready;
        }

        // When finished is set the result is false, with an error also reported if paused. Paused
        // alone notifies onShow and returns ready; neither flag marks the slot ready and returns
        // true.
        if (paused && finished) {
            AdUtils2.notifyAdError((AdListener2) listener, 100009, EncodedStrings.encodedLowerF);
        } else if (paused) {
            if (callback != null) {
                callback.onShow();
            }
            return ready;
        } else if (!finished) {
            ready = true;
            return true;
        }

        if (ready && !finished) {
            return true;
        }

        return false;
    }
}
