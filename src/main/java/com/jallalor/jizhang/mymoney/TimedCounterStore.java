/*
 * Singleton store of counters and values in the COUNTER_PREFS preferences, all wiped once a
 * 24-hour window has passed since the first recorded timestamp. getInstance must be called first
 * because it sets the static context and windowMillis that the other methods read. Every read or
 * write first calls isWindowExpired. That check records the current time on first use and leads to
 * clearing the whole store once the window has elapsed. Counter keys pass through
 * DeviceIdHelper.buildKey before they reach PrefsStore.preferences.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Context;
import android.content.SharedPreferences;

public final class TimedCounterStore implements Callback2 {

    public static Context context;

    /**
     * Stores the application context rather than the given one and resets windowMillis to
     * 86,400,000 ms (24 × 60 × 60 × 1000) on each call; the same INSTANCE is returned every time.
     */
    public static TimedCounterStore getInstance(Context context) {
        TimedCounterStore.context = context.getApplicationContext();
        windowMillis = 24 * 60 * 60 * 1000;
        return SingletonHolder.INSTANCE;
    }

    private TimedCounterStore() {
    }

    /**
     * INSTANCE is created when this holder class is first initialized, not when TimedCounterStore
     * itself loads.
     */
    public static class SingletonHolder {
        public static TimedCounterStore INSTANCE = new TimedCounterStore();
    }

    /**
     * An expired window wipes the store and yields defVal; otherwise the stored value is returned,
     * or defVal when none exists.
     */
    public synchronized Object getValueOr(String key, Object defVal) {
        if (isWindowExpired(PrefsStore.getInstance(context, Constants2.COUNTER_PREFS))) {
            clearStore();
            return defVal;
        }
        return PrefsStore.getInstance(context, Constants2.COUNTER_PREFS).get(key, defVal);
    }

    /**
     * Clears every key, including the stored first timestamp; commit writes synchronously before
     * returning.
     */
    public void clearStore() {
        if (PrefsStore.getInstance(context, Constants2.COUNTER_PREFS) == null) {
            throw new NullPointerException();
        }
        PrefsStore.preferences.edit().clear().commit();
    }

    // Stores the first timestamp on first use; afterwards reports whether the window has elapsed.
    public final boolean isWindowExpired(PrefsStore store) {
        long now = System.currentTimeMillis();
        long initTimestamp = store.getLong(SecretConstants.firstTimestampKey);
        // A zero reading means no start time yet, so the current time is saved under the built key
        // and the window counts as open.
        if (initTimestamp == 0) {
            SharedPreferences preferences = PrefsStore.preferences;
            if (preferences != null) {
                preferences.edit().putLong(DeviceIdHelper.buildKey(SecretConstants.firstTimestampKey), now).commit();
            }
            return false;
        } else {
            // Example: start 1,000 and now 86,401,000 differ by 86,400,000, which equals
            // windowMillis, so the window is expired; Math.abs also expires a clock moved back a
            // day or more.
            return Math.abs(now - initTimestamp) >= windowMillis;
        }
    }

    public long getFirstTimestamp() {
        return PrefsStore.getInstance(context, Constants2.COUNTER_PREFS).getLong(SecretConstants.firstTimestampKey);
    }

    /**
     * Stays 0 until getInstance runs; at 0, any stored start time counts as expired.
     */
    public static long windowMillis;

    public synchronized boolean putValue(String key, Object value) {
        PrefsStore store = PrefsStore.getInstance(context, Constants2.COUNTER_PREFS);
        if (store == null) return false;
        // The store is cleared before the write, so the new value belongs to the fresh window.
        if (isWindowExpired(store)) clearStore();
        store.put(key, value);
        return true;
    }

    public synchronized void incrementCount(String key) {
        PrefsStore store = PrefsStore.getInstance(context, Constants2.COUNTER_PREFS);
        if (store == null) {
            return;
        }

        if (isWindowExpired(store)) clearStore();
        // Example: a stored 4 is written back as 5, and a missing or negative count is written as
        // 1.
        int val = readCount(key);
        val = val < 0 ? 0 : val;
        // Uses the same DeviceIdHelper.buildKey form that readCount looks up, so reads and writes
        // match.
        PrefsStore.preferences.edit().putInt(DeviceIdHelper.buildKey(key), ++val).commit();
    }

    public synchronized int readCount(String key) {
        if (isWindowExpired(PrefsStore.getInstance(context, Constants2.COUNTER_PREFS))) {
            clearStore();
            return 0;
        }
        if (PrefsStore.getInstance(context, Constants2.COUNTER_PREFS) == null) {
            throw new NullPointerException();
        }
        String encodedKey = DeviceIdHelper.buildKey(key);
        // A key that is missing reads as 0.
        return PrefsStore.preferences.contains(encodedKey) ? PrefsStore.preferences.getInt(encodedKey, 0) : 0;
    }

}
