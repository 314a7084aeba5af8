/*
 * Builds an interval ad through AdUtils2.createIntervalAd, using the PreferenceStore2 named by
 * AdConstants.CONFIG_NAME. It returns null when the activity or store is missing, when either id
 * is empty, or when creation throws; in that last case the stack trace is printed.
 */
package com.jallalor.jizhang.mymoney;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

public class AdTypeTwoCreator implements AdTypeCreator {
    @Override
    public AdInstance createAdView(String slotId, String codeId, Activity activity, ViewGroup adContainer, AdListener2 listener) {
        if (activity == null) return null;
        PreferenceStore2 store = PreferenceStore2.getInstance(activity, AdConstants.CONFIG_NAME);
        if (store == null) return null;
        AdInstance result = null;
        if (!TextUtils.isEmpty(slotId) && !TextUtils.isEmpty(codeId)) {
            try {
                // A null listener passes this check and is cast as null. A listener of any other
                // type than AdCallback is skipped, so the result stays null.
                if (listener == null || listener instanceof AdCallback) {
                    result = AdUtils2.createIntervalAd(store, slotId, codeId, activity, (AdCallback) listener);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
