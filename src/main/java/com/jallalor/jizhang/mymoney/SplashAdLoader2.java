/*
 * Starts one ad request per instance, guarded by isRequesting. loadWithFallback validates inputs,
 * records an event and checks the count limit through AdConfigReader, then calls showAdOrFallback.
 * That method builds an AdInstance with no container and starts or restarts it by isPreload. Each
 * failure path in these two methods reports to the listener through AdUtils2.notifyAdError.
 */
package com.jallalor.jizhang.mymoney;

import android.app.Activity;
import android.text.TextUtils;

public class SplashAdLoader2 extends AdBase {

    public boolean isRequesting;
    public PreferenceStore2 dialog;
    public VideoAdListener2 listener;

    public SplashAdLoader2(String strategyType, String adCode, Activity activity, String placementId, VideoAdListener2 listener) {
        this.strategyType = strategyType;
        this.adCode = adCode;
        this.activity = activity;
        this.placementId = placementId;
        this.listener = listener;
        this.adType = 8;
        this.timerFinished = false;

    }

    public synchronized void loadWithFallback(int errorErrorCode, String errorMsg) {
        if (isRequesting) {
            return;
        }
        // The flag is set only after validation. A call with empty adCode or strategyType, or a
        // null activity, reports the caller's error code and message and leaves later calls free.
        this.timerFinished = false;
        if (TextUtils.isEmpty(adCode) || TextUtils.isEmpty(strategyType) || activity == null) {
            AdUtils2.notifyAdError(listener, errorErrorCode, errorMsg);
            return;
        }
        // From here on the flag stays set, and nothing in this class clears it, so a second load
        // on the same instance returns at once even after an error.
        isRequesting = true;
        if (dialog == null) {
            dialog = PreferenceStore2.getInstance(activity, AdConstants3.configName);
        }
        PreferenceStore2 dialog = this.dialog;
        String encodedString = AdConstants3.adTag;
        // reportEvent runs before the limit check, so it fires even for requests that are then
        // refused with 180001.
        reportEvent(dialog, strategyType);
        AdConfigReader configManager = AdConfigReader.SingletonHolder.INSTANCE;
        try {
            boolean isHighCount = configManager.isSingleCode(this.dialog, adCode, strategyType);
            if (isHighCount) {
                // 调用错误回调
                AdUtils2.notifyAdError(listener, 180001, EncodedStrings.encodedLowerZ);
                return;
            }
            showAdOrFallback(errorErrorCode, errorMsg);
        } catch (Exception e) {
            // Exceptions from the limit check or from building the ad report 100009, not the
            // caller's code and message.
            e.printStackTrace();
            AdUtils2.notifyAdError(listener, 100009, EncodedStrings.encodedLowerF);
        }
    }

    public void showAdOrFallback(int errorErrorCode, String errorMsg) {
        if (activity != null && !TextUtils.isEmpty(adCode) && !TextUtils.isEmpty(placementId) && !TextUtils.isEmpty(strategyType)) {
            // Unlike the banner loader, the factory receives null instead of a container.
            AdInstance loader = AdUtils2.createAdOfType(adCode, adType, strategyType, activity, null, listener);
            if (loader != null) {
                if (isPreload) {
                    loader.start();
                } else {
                    loader.restart();
                }
                return;
            }
        }
        AdUtils2.notifyAdError(listener, errorErrorCode, errorMsg);
    }
}
