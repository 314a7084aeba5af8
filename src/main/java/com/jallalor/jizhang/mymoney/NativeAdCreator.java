/*
 * Factory contract that builds an AdInstance for one platform, ad type and slot, reporting through
 * AdListener2.
 */
package com.jallalor.jizhang.mymoney;

import android.app.Activity;
import android.view.ViewGroup;

public interface NativeAdCreator {
    public AdInstance loadAd(String platform, String adType, int adIndex, Activity context,
        ViewGroup adContainer, String transcode, String adUnitId, AdListener2 listener);
}
