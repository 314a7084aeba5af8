/*
 * Keeps a per-key counter in a local TimedCounterStore, read through a PrefStoreAdapter, and
 * mirrors it into a DailyCounter when storage permission and a remote-enabled flag both allow.
 * getCount reconciles the two sides by returning the larger count and writing it to the lower
 * side, and remove deletes from both. The constructor also sets static TimedCounterStore fields,
 * including a 24-hour window, that affect every user of that store.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Context;
import android.text.TextUtils;

public class DualLevelCache {

    public Callback2 localStore;
    public KeyValueStore remoteCache;
    public KeyValueStore memoryCache;
    public boolean remoteEnabled;
    public boolean enabledFlag;
    public PreferenceStore2 prefs;
    public Context context;

    public DualLevelCache(Context context) {
        this.context = context;
        TimedCounterStore.context = context.getApplicationContext();
        // This is a static assignment of 24 hours (86400000 ms), so it applies to every
        // TimedCounterStore user.
        TimedCounterStore.windowMillis = 86400000L;
        localStore = TimedCounterStore.SingletonHolder.INSTANCE;
        remoteEnabled = AdUtils2.hasStoragePermission(this.context);
        memoryCache = new PrefStoreAdapter(localStore);
        prefs = PreferenceStore2.getInstance(this.context);
        // Falls back to the named ad preferences when the default instance is null; with neither
        // available, the remote flag is taken as 0.
        if (prefs == null && this.context != null) {
            prefs = PreferenceStore2.getInstance(this.context , AdConstants.PREF_NAME);
        }
        int remoteFlag;
        if (prefs != null) {
            remoteFlag = readRemoteFlag();
        } else {
            remoteFlag = 0;
        }
        enabledFlag = remoteFlag == 1;
        if (remoteEnabled && enabledFlag) {
            remoteCache = new DailyCounter(this.context, localStore);
        }
    }

    private int readRemoteFlag() {
        // A value in AdConstants.CACHE_MAP takes precedence over the stored preference.
        if (AdConstants.CACHE_MAP != null && AdConstants.CACHE_MAP.containsKey(AdConstants.KEY_REMOTE_ENABLED)) {
            Integer cached = AdConstants.CACHE_MAP.get(AdConstants.KEY_REMOTE_ENABLED);
            if (cached != null) {
                try {
                    return cached;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return prefs.getInt(AdConstants.KEY_REMOTE_ENABLED);
    }

    public synchronized void remove(String key) {
        memoryCache.remove(key);
        if (!remoteEnabled) {
            return;
        }
        if (!enabledFlag) {
            return;
        }
        // remoteCache is created here when the constructor did not create it.
        if (remoteCache == null)
            remoteCache = new DailyCounter(context, localStore);
        remoteCache.remove(key);
    }

    public synchronized int getCount(String key) {
        if (TextUtils.isEmpty(key)) {
            return 0;
        }
        int local = memoryCache.getInt(key);
        if (!remoteEnabled) {
            return local;
        }
        if (!enabledFlag) {
            return local;
        }
        if (remoteCache == null) {
            remoteCache = new DailyCounter(context, localStore);
        }
        // Reconciliation examples: local 3 with remote -1 writes 3 to the remote side; local 0
        // with remote -1 writes nothing; remote 5 over local 3 stores 5 locally and returns 5;
        // local 4 over remote 2 writes 4 to the remote side.
        int remote = remoteCache.getInt(key);
        if (remote < 0) {
            if (local > 0) {
                remoteCache.putInt(key, local);
            }
            return local;
        }
        if (remote > local) {
            ((TimedCounterStore) localStore).putValue(key, remote);
            return remote;
        }
        if (local > remote) {
            remoteCache.putInt(key, local);
        }
        return local;
    }
}
