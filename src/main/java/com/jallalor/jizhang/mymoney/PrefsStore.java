package com.jallalor.jizhang.mymoney;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Set;

/**
 * The preferences file of TimedCounterStore's counters: values of any stored type under keys
 * hashed by DeviceIdHelper.buildKey.
 */
public class PrefsStore {
    public static volatile SharedPreferences preferences;

    public static class Holder {
        public static final PrefsStore INSTANCE = new PrefsStore();
    }

    /**
     * A null context or an empty name returns null.
     */
    public static PrefsStore getInstance(Context context, String name) {
        if (context == null || TextUtils.isEmpty(name)) {
            return null;
        }
        preferences = context.getSharedPreferences(name, 0);
        return Holder.INSTANCE;
    }

    /**
     * The stored value of the default's type, or the default when the key is missing.
     */
    public Object get(String key, Object defVal) {
        String hashed = DeviceIdHelper.buildKey(key);
        if (!preferences.contains(hashed)) {
            return defVal;
        }
        if (defVal instanceof Integer) {
            return preferences.getInt(hashed, (Integer) defVal);
        } else if (defVal instanceof Long) {
            return preferences.getLong(hashed, (Long) defVal);
        } else if (defVal instanceof Float) {
            return preferences.getFloat(hashed, (Float) defVal);
        } else if (defVal instanceof Boolean) {
            return preferences.getBoolean(hashed, (Boolean) defVal);
        } else if (defVal instanceof String) {
            return preferences.getString(hashed, (String) defVal);
        } else if (defVal instanceof Set) {
            return preferences.getStringSet(hashed, null);
        }
        return defVal;
    }

    public void put(String key, Object value) {
        DeviceIdHelper.putValue(preferences, key, value);
    }

    /**
     * A missing key reads as 0.
     */
    public long getLong(String key) {
        String hashed = DeviceIdHelper.buildKey(key);
        return preferences.contains(hashed) ? preferences.getLong(hashed, 0L) : 0L;
    }
}
