/*
 * Wraps one SharedPreferences file behind a singleton and stores typed values under keys passed
 * through CollectionUtil.digestWithSuffix. getInstance opens the file the first time and keeps it
 * in a static field that every getter and setter reads, so those accessors need getInstance to
 * have set it. Missing keys yield -1, an empty string or false.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.jallalor.jizhang.mymoney.enti.UserBean;

public class PreferenceStore {
    /**
     * Set once by getPreferences; later calls reuse it whatever file name they pass.
     */
    public static volatile SharedPreferences sharedPreferences;

    public static class SingletonHolder {
        public static final PreferenceStore INSTANCE = new PreferenceStore();
    }

    public PreferenceStore() {
    }

    public static PreferenceStore getInstance(Context context) {
        return getInstance(context, Constants.DEFAULT_PREFS_NAME);
    }

    public static PreferenceStore getInstance(Context context, String prefsName) {
        if (context == null || TextUtils.isEmpty(prefsName)) {
            // A null context or empty name returns null without opening any preferences.
            return null;
        }
        sharedPreferences = getPreferences(context, prefsName);
        synchronized (PreferenceStore.class) {
            if (sharedPreferences == null) {
                return null;
            }
        }
        return SingletonHolder.INSTANCE;
    }

    public static SharedPreferences getPreferences(Context context, String prefsName) {
        // Double-checked: because the field is volatile, the unsynchronized first check sees a
        // value another thread assigned. Mode 0 is Context.MODE_PRIVATE.
        if (sharedPreferences == null) {
            synchronized (PreferenceStore.class) {
                if (sharedPreferences == null) {
                    sharedPreferences = context.getSharedPreferences(prefsName, 0);
                }
            }
        }
        return sharedPreferences;
    }

    public int getInt(String key, String... para) {
        int def = -1;
        SharedPreferences preferences = sharedPreferences;
        // The key and any params are combined into the stored key, so the same key with different
        // params names separate entries.
        String full = CollectionUtil.digestWithSuffix(key, para);
        if (preferences.contains(full)) {
            return preferences.getInt(full, def);
        }
        return def;
    }

    public void putInt2(String key, int value, String... args) {
        SharedPreferences preferences = sharedPreferences;
        String encoded = CollectionUtil.digestWithSuffix(key, args);
        // apply() updates the in-memory values at once and writes the file in the background.
        preferences.edit().putInt(encoded, value).apply();
    }

    public String getString(String key, String... params) {
        SharedPreferences prefs = sharedPreferences;
        String encodedKey = CollectionUtil.digestWithSuffix(key, params);
        if (prefs.contains(encodedKey)) {
            return prefs.getString(encodedKey, "");
        }
        return "";
    }

    public void putString2(String key, String value, String... params) {
        SharedPreferences sp = sharedPreferences;
        String k = CollectionUtil.digestWithSuffix(key, params);
        sp.edit().putString(k, value).apply();
    }

    public boolean getBoolean(String key, String... params) {
        SharedPreferences preferences = sharedPreferences;
        String full = CollectionUtil.digestWithSuffix(key, params);
        return preferences.contains(full) ? preferences.getBoolean(full, false) : false;
    }

    public void putBoolean2(String key, boolean value, String... params) {
        SharedPreferences prefs = sharedPreferences;
        String k = CollectionUtil.digestWithSuffix(key, params);
        prefs.edit().putBoolean(k, value).apply();
    }

    /**
     * The logged-in user as ErrorHandler stored it, or null.
     */
    public static UserBean loadUser(Context context) {
        return ErrorHandler.loadUser(getInstance(context));
    }
}
