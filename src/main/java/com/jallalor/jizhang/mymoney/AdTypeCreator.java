package com.jallalor.jizhang.mymoney;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * Creates the ad of one ad type for a unit's follow-up ad code (AdLoaderTask, the fallback chain).
 */
public interface AdTypeCreator {
    AdInstance createAdView(String adUnitId, String adCode, Activity activity, ViewGroup container, AdListener2 listener);
}
