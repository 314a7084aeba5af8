/*
 * Factory that builds a banner ad for a slot and returns null instead of throwing whenever it
 * cannot. It needs a non-null activity, the ad preference store under CONFIG_NAME, a non-empty
 * type and ID, and a listener that is null or an ExtendedListener. AdUtils2.createBannerAd does
 * the actual building.
 */
package com.jallalor.jizhang.mymoney;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

public class AdViewFactory3 implements AdTypeCreator {

    public AdViewFactory3() {
    }

    @Override
    public AdInstance createAdView(String adType, String adId, Activity activity,
                                   ViewGroup viewGroup, AdListener2 listener) {
        if (activity == null) {
            return null;
        } else {
            PreferenceStore2 preferenceUtils = PreferenceStore2.getInstance(activity,
                    AdConstants3.CONFIG_NAME);
            if (preferenceUtils == null) {
                return null;
            } else {
                if (!TextUtils.isEmpty(adType) && !TextUtils.isEmpty(adId)) {
                    try {
                        // A null listener passes this check and reaches the cast as null. Any
                        // other listener type skips creation, and the method returns null.
                        if (listener == null || listener instanceof ExtendedListener) {
                            return AdUtils2.createBannerAd(
                                    preferenceUtils, adType, adId, activity, viewGroup,
                                    (ExtendedListener) listener
                            );
                        }
                    } catch (Exception ex) {
                        // A failure inside creation is printed and becomes a null result.
                        ex.printStackTrace();
                    }
                }
                return null;
            }
        }
    }
}
