/*
 * Singleton with write helpers that store a long, boolean or string in the static prefs, under a
 * key that CollectionUtil.digestWithSuffix derives from the key and extra args.
 */
package com.jallalor.jizhang.mymoney;

import android.content.SharedPreferences;

public class PrefsStore3 {
    /**
     * Must be assigned before any put call, because the put methods use it directly.
     */
    public static volatile SharedPreferences prefs;

    private PrefsStore3() {
    }

    public static class InstanceHolder {
        public static final PrefsStore3 INSTANCE = new PrefsStore3();
    }

    public void putLong2(String key, long value, String... arg) {
        // apply writes asynchronously, so the call returns before the value reaches disk.
        prefs.edit().putLong(CollectionUtil.digestWithSuffix(key, arg), value).apply();
    }

    public void putBoolean4(String key, boolean value, String... arg) {
        prefs.edit().putBoolean(CollectionUtil.digestWithSuffix(key, arg), value).apply();
    }

    public void putString4(String key, String value, String... arg) {
        prefs.edit().putString(CollectionUtil.digestWithSuffix(key, arg), value).apply();
    }
}
