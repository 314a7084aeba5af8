/*
 * Looks up per-placement ad settings: each method builds a key from one or two identifiers and a
 * suffix constant through AdUtils2, then reads or writes that key. The boolean, tracking and
 * timeout values, and the switch write, go through DeviceIdHelper.buildKey and SharedPreferences.
 * The enabled flag and the native and fallback codes are read from the given PreferenceStore2.
 * splitCodes turns a stored code list into an array, which isSingleCode uses to test for exactly
 * one code.
 */
package com.jallalor.jizhang.mymoney;

import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * Reads ad settings from PreferenceStore2 and is reached through SingletonHolder. The prefs-based
 * getters read the static PreferenceStore2.sharedPrefs and ignore the store argument.
 */
public class AdConfigReader {

    public void setBooleanConfig(PreferenceStore2 store, String key, boolean value) {
        String buildKey = AdUtils2.buildPrefixedKey(key, AdConstants.SWITCH_PREFIX);
        String[] valueVarArgs = new String[0];
        // apply() updates the in-memory preferences at once and writes them to disk in the
        // background.
        PreferenceStore2.sharedPrefs.edit().putBoolean(DeviceIdHelper.buildKey(buildKey, valueVarArgs), value).apply();
    }

    public boolean getBooleanFlag(PreferenceStore2 store, String provideKey, String subKey) {
        String buildKey = AdUtils2.buildKey(provideKey, subKey, AdConstants.KEY_BOOL);
        String[] valueVarArgs = new String[0];
        SharedPreferences prefs = PreferenceStore2.sharedPrefs;
        String prefKey = DeviceIdHelper.buildKey(buildKey, valueVarArgs);
        return prefs.contains(prefKey) ? prefs.getBoolean(prefKey, false) : false;
    }

    public long getTimeoutConfig(PreferenceStore2 store, String provideKey, String subKey) {
        String buildKey = AdUtils2.buildKey(provideKey, subKey, AdConstants.KEY_TIMEOUT);
        String[] valueVarArgs = new String[0];
        SharedPreferences prefs = PreferenceStore2.sharedPrefs;
        String prefKey = DeviceIdHelper.buildKey(buildKey, valueVarArgs);
        long configValue = -1L;
        if (prefs.contains(prefKey)) {
            configValue = prefs.getLong(prefKey, -1L);
        }
        // A missing, zero or negative value falls back to 3000 ms: a stored 0 returns 3000, and a
        // stored 1500 returns 1500.
        return configValue <= 0L ? 3000L : configValue;
    }

    public boolean getTrackingFlag(PreferenceStore2 store, String provideKey, String subKey) {
        String buildKey = AdUtils2.buildKey(provideKey, subKey, AdConstants.KEY_TRACKING);
        String[] valueVarArgs = new String[0];
        SharedPreferences prefs = PreferenceStore2.sharedPrefs;
        String prefKey = DeviceIdHelper.buildKey(buildKey, valueVarArgs);
        return prefs.contains(prefKey) ? prefs.getBoolean(prefKey, false) : false;
    }

    /**
     * A string without the separator comes back whole as a one-element array. Otherwise
     * String.split applies, which treats the separator as a regular expression and drops trailing
     * empty entries. A null argument throws at contains.
     */
    public String[] splitCodes(String codeString) {
        String[] codeStrArr = new String[]{codeString};
        String separator = StringConstants.SEPARATOR;
        if (!codeString.contains(separator)) {
            return codeStrArr;
        }
        String codeStr2 = codeString;
        return codeStr2.split(separator);
    }

    public boolean isEnabledFlag(PreferenceStore2 store, String key1, String key2) {
        String buildKey = AdUtils2.buildKey(key1, key2, AdConstants.KEY_ENABLED);
        // Only a stored 1 counts as enabled; -1 and every other value give false.
        int flag = store.getInt(buildKey);
        if (flag == -1) {
            return false;
        }
        return flag == 1 ? true : false;
    }

    public String getNativeCode(PreferenceStore2 store, String key1, String key2) {
        String buildKey = AdUtils2.buildKey(key1, key2, AdConstants.KEY_NATIVE);
        return store.getString(buildKey);
    }

    public String getFallbackCode(PreferenceStore2 store, String key1, String key2) {
        String buildKey = AdUtils2.buildKey(key1, key2, AdConstants.KEY_FALLBACK);
        return store.getString(buildKey);
    }

    /**
     * Returns true only when the stored value holds exactly one code and that code equals
     * checkValue; an empty value or a list of two codes gives false.
     */
    public boolean isSingleCode(PreferenceStore2 store, String baseKey, String checkValue) {
        String configValue = AdUtils2.getStringConfig(store, baseKey);
        if (TextUtils.isEmpty(configValue)) {
            return false;
        }
        String[] codeStrArr = splitCodes(configValue);
        if (codeStrArr.length != 1) {
            return false;
        }
        return checkValue.equals(codeStrArr[0]);
    }

    private AdConfigReader() {
    }

    /**
     * INSTANCE is created when SingletonHolder is first initialized, which the JVM does once and
     * thread-safely.
     */
    public static class SingletonHolder {
        public static final AdConfigReader INSTANCE = new AdConfigReader();
    }
}
