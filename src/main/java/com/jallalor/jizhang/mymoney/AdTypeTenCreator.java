/*
 * Creates a NativeAdLoader for a unit whose id has the native prefix and whose native code is
 * stored; every other case returns null. It needs a non-null activity, a PreferenceStore2 for
 * STORE_NAME, and non-empty policy and unit ids. Exceptions are printed and also end in null.
 */
package com.jallalor.jizhang.mymoney;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

public class AdTypeTenCreator implements AdTypeCreator {
    @Override
    public AdInstance createAdView(String policyId, String unitId, Activity activity,
                             ViewGroup container, AdListener2 callback) {
        if (activity == null) {
            return null;
        }

        PreferenceStore2 store;
        if ((store = PreferenceStore2.getInstance(activity, AdConstants3.STORE_NAME)) == null) {
            return null;
        }

        if (!TextUtils.isEmpty(policyId) && !TextUtils.isEmpty(unitId)) {
            try {
                // A null callback passes the check and reaches NativeAdLoader as null; any other
                // non-AdCallback2 callback ends in null.
                if (callback != null && !(callback instanceof AdCallback2)) {
                    return null;
                }

                AdCallback2 callback2 = (AdCallback2) callback;
                AdConfigReader router = AdConfigReader.SingletonHolder.INSTANCE;
                String adCode = router.getNativeCode(store, policyId, unitId);
                // Both conditions are needed: a stored code alone isn't enough without the
                // NATIVE_ID_PREFIX on the unit id.
                if (!TextUtils.isEmpty(adCode) && unitId.startsWith(AdConstants3.NATIVE_ID_PREFIX)) {
                    return new NativeAdLoader(unitId, policyId, activity, container, adCode, callback2);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return null;
    }
}
