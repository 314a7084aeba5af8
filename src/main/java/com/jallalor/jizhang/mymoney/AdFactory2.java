/*
 * Builds a draw-style video ad loader for a slot and platform code, or returns null. It needs a
 * non-null activity, the shared preference store, non-empty slot and platform codes, and a
 * listener that is null or a VideoAdListener2. The slot's native code is read from the stored
 * config, and a matching platform prefix then picks KsDrawAdLoader or AltDrawAdLoader. Any
 * exception while building is printed, and the method returns null.
 */
package com.jallalor.jizhang.mymoney;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

public class AdFactory2 implements AdTypeCreator {
    @Override
    public AdInstance createAdView(String slotId, String platformCode, Activity activity, ViewGroup viewGroup, AdListener2 adListener) {
        AdInstance adInstance = null;
        if (activity == null) {
            return null;
        }
        PreferenceStore2 preferenceStore = PreferenceStore2.getInstance(activity, AdConstants3.PREFS_NAME);
        if (preferenceStore == null) {
            return null;
        }
        // An empty slot or platform code skips creation, so null is returned.
        if (!TextUtils.isEmpty(slotId) && !TextUtils.isEmpty(platformCode)) {
            try {
                // A listener of any other type leaves adInstance null; a null listener passes this
                // check and the loader receives null.
                if (adListener == null || adListener instanceof VideoAdListener2) {
                    VideoAdListener2 videoAdListener = (VideoAdListener2) adListener;
                    if (!TextUtils.isEmpty(platformCode)) {
                        String nativeCode = AdConfigReader.SingletonHolder.INSTANCE.getNativeCode(preferenceStore, slotId, platformCode);
                        // An empty native code builds no loader; a platform code that matches
                        // neither prefix also gives null.
                        if (!TextUtils.isEmpty(nativeCode)) {
                            // The platform prefix of the code selects the loader
                            if (platformCode.startsWith(AdConstants3.KS_PLATFORM)) {
                                adInstance = new KsDrawAdLoader(platformCode, slotId, activity, nativeCode, videoAdListener);
                            } else if (platformCode.startsWith(AdConstants3.ALT_PLATFORM)) {
                                adInstance = new AltDrawAdLoader(platformCode, slotId, activity, nativeCode, videoAdListener);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return adInstance;
    }
}
