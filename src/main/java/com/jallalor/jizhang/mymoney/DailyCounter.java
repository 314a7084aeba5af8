/*
 * Keeps per-day counts in one JSON record, under a key built from the package-derived deviceId.
 * The record is read through store.encrypt and written through store.verify. getInt reads a count
 * and clears the record once a day has passed. putInt and remove start background threads that run
 * saveCount or recordHit under the instance lock, so writes to the shared record happen one at a
 * time. When no record exists, the provider, which must be a TimedCounterStore, supplies the first
 * timestamp and, for recordHit, the starting count.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONObject;

public class DailyCounter implements KeyValueStore {
    /**
     * Must be a TimedCounterStore, because saveCount and recordHit cast it to read the first
     * timestamp and to seed counts.
     */
    public Callback2 provider;
    /**
     * Prefix of the record key, so every count name for this package lives inside the same JSON
     * record.
     */
    public String deviceId;
    public CryptoHelper store;

    public DailyCounter(Context ctx, Callback2 provider) {
        this.provider = provider;
        String currentPackageName = AdUtils2.getPackageNameSafe(ctx);
        String packageKey = currentPackageName;
        // Only names containing AppConstants3.dot have the byte-built pattern removed; a null name
        // falls through to the empty string below.
        if (!TextUtils.isEmpty(currentPackageName) && currentPackageName.contains(AppConstants3.dot)) {
            packageKey = currentPackageName.replaceAll(new String(new byte[] {92, 46}), "");
        }
        if (packageKey == null) {
            packageKey = "";
        }
        deviceId = packageKey;
        store = new CryptoHelper("", "");
    }

    @Override
    public int getInt(String name) {
        String key = AdUtils2.buildPrefixedKey(deviceId, AdConstants3.KEY_DAILY_COUNT);
        String stored = store.encrypt(key);
        if (TextUtils.isEmpty(stored)) {
            return -1;
        }
        try {
            JSONObject json = new JSONObject(stored);
            if (AdUtils2.isOneDayPassed(json.optLong(AdConstants3.KEY_TIMESTAMP, 0L))) {
                store.verify(key, "");
                return 0;
            }
            return json.optInt(name, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    @Override
    public void putInt(final String name, final int value) {
        // Runs on a new thread and locks the instance, the same monitor that recordHit holds, so a
        // put and a hit never rewrite the record at once; failures are only printed.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    synchronized (DailyCounter.this) {
                        saveCount(DailyCounter.this, name, value);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    public void remove(final String name) {
        // Despite the name, this increments the named count by running recordHit on a fresh
        // thread, printing any Throwable.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    recordHit(name);
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Sets one named count. A missing record is created with the provider's first timestamp, or
     * with now if that is not positive. An unparseable record is left untouched. A record without
     * a positive timestamp gets one backfilled. A day-old record is replaced by one holding only
     * the new timestamp, so other names drop out: a=3 with an old timestamp, then
     * saveCount(counter, "b", 5), becomes timestamp=now, b=5.
     */
    public static void saveCount(DailyCounter counter, String name, int value) {
        String key = AdUtils2.buildPrefixedKey(counter.deviceId, AdConstants3.KEY_DAILY_COUNT);
        String stored = counter.store.encrypt(key);

        long currentTimeMillis = System.currentTimeMillis();
        if (TextUtils.isEmpty(stored)) {
            long firstTimestamp = ((TimedCounterStore) counter.provider).getFirstTimestamp();
            if (firstTimestamp <= 0) {
                firstTimestamp = currentTimeMillis;
            }
            try {
                JSONObject json = new JSONObject();
                json.put(name, value);
                json.put(AdConstants3.KEY_TIMESTAMP, firstTimestamp);
                String content = json.toString();
                counter.store.verify(key, content);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            JSONObject json;
            long timestamp;
            try {
                json = new JSONObject(stored);
                timestamp = json.optLong(AdConstants3.KEY_TIMESTAMP, 0);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            TimedCounterStore timedStore = (TimedCounterStore) counter.provider;
            try {
                long firstTimestamp = timedStore.getFirstTimestamp();
                if (timestamp <= 0) {
                    if (firstTimestamp <= 0) {
                        timestamp = currentTimeMillis;
                    } else {
                        timestamp = firstTimestamp;
                    }
                    json.put(AdConstants3.KEY_TIMESTAMP, timestamp);
                } else if (AdUtils2.isOneDayPassed(timestamp)) {
                    JSONObject freshJson = new JSONObject();
                    freshJson.put(AdConstants3.KEY_TIMESTAMP, currentTimeMillis);
                    json = freshJson;
                }
                json.put(name, value);
                String content = json.toString();
                counter.store.verify(key, content);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Adds one to the named count under the instance lock. With no record, the count is seeded
     * from provider.readCount(name) with nothing added. Otherwise the stored count (0 if missing)
     * is incremented, and a missing timestamp is backfilled from the provider or from now. A
     * day-old record is replaced, so the name restarts at 1 and other names are dropped. Example:
     * a stored 4 on the same day becomes 5.
     */
    public final synchronized void recordHit(String name) {
        String key = AdUtils2.buildPrefixedKey(deviceId, AdConstants3.KEY_DAILY_COUNT);
        String stored = store.encrypt(key);
        long now = System.currentTimeMillis();
        if (TextUtils.isEmpty(stored)) {
            int readCount = ((TimedCounterStore) provider).readCount(name);
            long firstTimestamp = ((TimedCounterStore) provider).getFirstTimestamp();
            if (firstTimestamp <= 0) {
                firstTimestamp = now;
            }
            try {
                JSONObject json = new JSONObject();
                json.put(name, readCount);
                json.put(AdConstants3.KEY_TIMESTAMP, firstTimestamp);
                String content = json.toString();
                store.verify(key, content);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            JSONObject json;
            int count;
            long timestamp;
            try {
                json = new JSONObject(stored);
                count = json.optInt(name, 0);
                timestamp = json.optLong(AdConstants3.KEY_TIMESTAMP, 0);
            } catch (Exception e) {
                e.printStackTrace();
                // Unparseable JSON ends the hit without overwriting the record.
                return;
            }
            TimedCounterStore timedStore = (TimedCounterStore) provider;
            try {
                long firstTimestamp = timedStore.getFirstTimestamp();
                count++;
                if (timestamp <= 0) {
                    long newTimestamp;
                    if (firstTimestamp <= 0) {
                        newTimestamp = now;
                    } else {
                        newTimestamp = firstTimestamp;
                    }
                    json.put(AdConstants3.KEY_TIMESTAMP, newTimestamp);
                } else if (AdUtils2.isOneDayPassed(timestamp)) {
                    // 新的一天，从 1 重新计数
                    JSONObject freshJson = new JSONObject();
                    freshJson.put(AdConstants3.KEY_TIMESTAMP, now);
                    json = freshJson;
                    count = 1;
                }
                json.put(name, count);
                String content = json.toString();
                store.verify(key, content);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
