/*
 * Builds a DefaultAdView for a placement only when the activity, the store and both ids are
 * present, a stored native code exists and the slot id has the expected prefix. Every other path
 * returns null, including any exception.
 */
package com.jallalor.jizhang.mymoney;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

public class AdSdkProvider implements AdTypeCreator {
    @Override
    public AdInstance createAdView(String placementId, String slotId, Activity activity,
                                   ViewGroup container, AdListener2 adListener) {
        if (null == activity) {
            return null;
        }
        PreferenceStore2 adCacheStore = PreferenceStore2.getInstance(activity, AdConstants3.STORE_NAME);
        if (null == adCacheStore) {
            return null;
        }
        if (TextUtils.isEmpty(placementId) || TextUtils.isEmpty(slotId)) {
            return null;
        }
        try {
            // A null listener passes this check and the cast gives null. A listener of any type
            // other than ExtendedAdListener gets no ad.
            if (null == adListener
                    || adListener instanceof ExtendedAdListener) {
                ExtendedAdListener listener = (ExtendedAdListener) adListener;
                if (!TextUtils.isEmpty(slotId)) {
                    AdConfigReader configReader = AdConfigReader.SingletonHolder.INSTANCE;
                    // Looks up the native code stored for this placement and slot pair; an empty
                    // result yields no ad.
                    String nativeCode = configReader.getNativeCode(adCacheStore,
                            placementId,
                            slotId);
                    if (!TextUtils.isEmpty(nativeCode)) {
                        // Only slot ids beginning with SLOT_PREFIX produce a view; the native code
                        // is passed to it as its config.
                        if (slotId.startsWith(AdConstants3.SLOT_PREFIX)) {
                            return new DefaultAdView(slotId, placementId, activity, container,
                                    nativeCode, listener);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
