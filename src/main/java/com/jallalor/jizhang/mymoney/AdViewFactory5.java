/*
 * Builds an interstitial ad for a slot and ad type, or returns null. The slot's native code is
 * read from the ad preferences through AdConfigReader, and the prefix of adType chooses between
 * the express and the plain interstitial implementation. Any exception thrown during lookup or
 * construction is printed, and null is returned.
 */
package com.jallalor.jizhang.mymoney;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

public class AdViewFactory5 implements AdTypeCreator {
    @Override
    public AdInstance createAdView(String slotId, String adType, Activity mActivity, ViewGroup container, AdListener2 listener) {
        AdInstance ad = null;
        // A missing activity or preference store stops here with null, before any config lookup.
        if (mActivity==null) return null;
        PreferenceStore2 spUtil = PreferenceStore2.getInstance(mActivity, AdConstants3.AD_PREFS_NAME);
        if (spUtil==null) return null;
        if (!TextUtils.isEmpty(slotId) && !TextUtils.isEmpty(adType)) {
            try {
                // Only a null listener or an InterstitialListener gets through, so the casts below
                // cannot fail; any other listener type returns null.
                if (listener == null || listener instanceof InterstitialListener){
                    if (!TextUtils.isEmpty(adType)) {
                        String nativeCode = AdConfigReader.SingletonHolder.INSTANCE.getNativeCode(spUtil, slotId, adType);
                        // An empty or null native code skips creation, and null is returned.
                        if(!TextUtils.isEmpty(nativeCode)) {
                            // The express prefix is tested first, so a type matching both prefixes
                            // gets the express ad; a type matching neither leaves ad null.
                            if (adType.startsWith(AdConstants3.EXPRESS_PREFIX)) {
                                ad = new ExpressInterstitialAd(adType, slotId, mActivity, container, nativeCode, (InterstitialListener) listener);
                            } else if (adType.startsWith(AdConstants3.INTERSTITIAL_PREFIX)) {
                                ad = new InterstitialAdController(adType, slotId, mActivity, container, nativeCode, (InterstitialListener) listener);
                            }
                        }
                    }
                }
            }catch (Exception e){
            e.printStackTrace();
        }
        }
        return ad;
    }
}
