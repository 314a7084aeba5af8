/*
 * SharedPreferences wrapper reached through a process-wide singleton. The first successful
 * getInstance call opens the preferences file by name and keeps it in a static field; later calls
 * reuse that file, whatever name they pass. Keys are built by DeviceIdHelper.buildKey from a base
 * and optional parts. Missing keys read as an empty string or -1, and writes use apply.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class PreferenceStore2 {
    public static volatile SharedPreferences sharedPrefs;

    public static class Holder {

        public static final PreferenceStore2 INSTANCE = new PreferenceStore2();
    }

    public void putString(String str, String str2, String... strArr) {
        sharedPrefs.edit().putString(DeviceIdHelper.buildKey(str, strArr), str2).apply();
    }

    public void putInt(String str, int i, String... strArr) {
        sharedPrefs.edit().putInt(DeviceIdHelper.buildKey(str, strArr), i).apply();
    }

    public String getString(String str, String... strArr) {
        SharedPreferences sharedPreferences = sharedPrefs;
        String buildKey = DeviceIdHelper.buildKey(str, strArr);
        // A key that holds a non-String value makes getString throw ClassCastException, because
        // contains only checks that the key is present.
        return sharedPreferences.contains(buildKey) ? sharedPreferences.getString(buildKey, "") : "";
    }

    public int getInt(String str, String... strArr) {
        SharedPreferences sharedPreferences = sharedPrefs;
        String buildKey = DeviceIdHelper.buildKey(str, strArr);
        return sharedPreferences.contains(buildKey) ? sharedPreferences.getInt(buildKey, -1) : -1;
    }

    public static SharedPreferences openSharedPrefs(Context context, String str) {
        if (sharedPrefs == null) {
            synchronized (PreferenceStore2.class) {
                if (sharedPrefs == null) {
                    sharedPrefs = context.getSharedPreferences(str, 0);
                }
            }
        }
        return sharedPrefs;
    }

    public static PreferenceStore2 getInstance(Context context, String str) {
        // A null context or an empty name returns null, so callers must check the result before
        // use.
        if (context == null || TextUtils.isEmpty(str)) {
            return null;
        }
        sharedPrefs = openSharedPrefs(context, str);
        synchronized (PreferenceStore2.class) {
            if (sharedPrefs == null) {
                return null;
            }
            return Holder.INSTANCE;
        }
    }

    public static PreferenceStore2 getInstance(Context context) {
        // Opens AdConstants3.PREFS_NAME, the same name that BannerAdLoader passes explicitly.
        return getInstance(context, AdConstants3.PREFS_NAME);
    }
}
