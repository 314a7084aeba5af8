/*
 * Builds a splash ad through AdUtils2 from settings in the config preference store. It returns
 * null when the activity or store is missing, the channel or position is empty, or creation
 * throws.
 */
package com.jallalor.jizhang.mymoney;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

public class AdTypeSixCreator implements AdTypeCreator {
	@Override
	public AdInstance createAdView(String channel, String adPosition, Activity activity, ViewGroup container, AdListener2 adListener2) {
		if (activity == null) {
			return null;
		}
		PreferenceStore2 configStore = PreferenceStore2.getInstance(activity, AdConstants3.CONFIG_STORE_NAME);
		if (configStore == null) {
			return null;
		}
		AdInstance result = null;
		if (!TextUtils.isEmpty(channel) && !TextUtils.isEmpty(adPosition)) {
			try {
				// A listener of any other type skips creation and yields null, while a null
				// listener passes the cast and is forwarded as null.
				if (adListener2 == null || adListener2 instanceof AdResultListener) {
					result = AdUtils2.createSplashAd(configStore, channel, adPosition, activity, container, (AdResultListener) adListener2);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}
}
