/*
 * Creates a reward ad through AdUtils2.createRewardAd after checking the activity, the config
 * store, the unit id, the type and the callback. Any failed check or thrown exception yields null.
 */
package com.jallalor.jizhang.mymoney;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

public class AdTypeSixteenCreator implements AdTypeCreator {

    @Override
    public AdInstance createAdView(String adUnitId, String adType, Activity activity, ViewGroup container, AdListener2 callBack) {
        if (activity == null) {
            return null;
        }
        PreferenceStore2 configManager = PreferenceStore2.getInstance(activity, AdConstants.CONFIG_NAME);
        if (configManager == null) {
            return null;
        }

        AdInstance result = null;
        if (!TextUtils.isEmpty(adUnitId) && !TextUtils.isEmpty(adType)) {
            try {
                // Only a null callback or a ViewListBinder is accepted, since the factory takes
                // that type; any other listener leaves the result null.
                if (callBack == null || callBack instanceof ViewListBinder) {
                    result = AdUtils2.createRewardAd(configManager, adUnitId, adType, activity, (ViewListBinder) callBack);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
