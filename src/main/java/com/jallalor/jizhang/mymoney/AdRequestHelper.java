/*
 * Gates ad requests for one adUnitId. checkAndCallback reports onAdLoaded when the helper is
 * disabled. checkFrequency allows a request at most once per 15 seconds unless the stored enabled
 * flag for the unit lifts the limit. The last request time is looked up in this object first, then
 * in the shared LAST_REQUEST_TIMES map, then in SharedPreferences. Each allowed request writes the
 * new time back to all three.
 */
package com.jallalor.jizhang.mymoney;

import android.app.Activity;
import android.content.SharedPreferences;

import java.util.concurrent.ConcurrentHashMap;

public class AdRequestHelper {
    public String adUnitId;
    public Activity activity;
    public int adType;
    /**
     * Zero or less means not yet loaded; checkFrequency then fills it from shared storage, and -1
     * there means no earlier request was found.
     */
    public long lastRequestTime;
    public boolean enabled = true;
    public boolean cacheEnabled;
    public boolean fromCache;

    /**
     * 广告关闭时通知回调, 返回是否启用
     */
    public boolean checkAndCallback(AdListener3 adCallback) {
        // A disabled helper still calls onAdLoaded on a non-null callback before returning false.
        if (!this.enabled) {
            if (null != adCallback) {
                adCallback.onAdLoaded();
            }
        }
        return this.enabled;
    }

    /**
     * Returns false only when the limit applies and under 15000 ms have passed. Example: last
     * request at 10000 ms and now 20000 ms gives 10000 < 15000, so it is refused. At 25000 ms it
     * is allowed, and 25000 is stored.
     */
    public boolean checkFrequency() {
        // 频控
        PreferenceStore2 adCacheStore = PreferenceStore2.getInstance(this.activity, AdConstants3.STORE_NAME);
        boolean userAdEnabledFlag = AdUtils2.isAdEnabledFlag(adCacheStore, this.adUnitId);
        // 限制广告加载频次
        if (!userAdEnabledFlag) {
            // Shared sources are read only while this field is zero or less; once it is set, this
            // object's own value is used.
            if (this.lastRequestTime <= 0) {
                String adUnitId = this.adUnitId;
                ConcurrentHashMap<String, Long> lastRequestTimeCache = AdConstants3.LAST_REQUEST_TIMES;
                long lastRequestTime = -1;
                // The in-memory map is checked first; SharedPreferences is read only when the map
                // has no entry for the unit, under the key from DeviceIdHelper.buildKey.
                if (null != lastRequestTimeCache && lastRequestTimeCache.containsKey(adUnitId)) {
                    lastRequestTime = AdConstants3.LAST_REQUEST_TIMES.get(adUnitId);
                } else {
                    if (null != adCacheStore) {
                        if (PreferenceStore2.sharedPrefs.contains(DeviceIdHelper.buildKey(adUnitId))) {
                            SharedPreferences cachedPreferences = PreferenceStore2.sharedPrefs;
                            String lastRequestTimeKey = DeviceIdHelper.buildKey(adUnitId);
                            if (cachedPreferences.contains(lastRequestTimeKey)) {
                                lastRequestTime = cachedPreferences.getLong(lastRequestTimeKey, -1L);
                            }
                        }
                    }
                }
                // If neither source had a time, -1 is stored here, so now - (-1) is far above
                // 15000 and the first request passes.
                this.lastRequestTime = lastRequestTime;

            }
            long now = System.currentTimeMillis();
            if (now - this.lastRequestTime < 15000L) {
                return false;
            } else {
                // 保存本次请求时间
                now = System.currentTimeMillis();
                this.lastRequestTime = now;
                String adUnitId = this.adUnitId;
                ConcurrentHashMap<String, Long> lastRequestTimeCache = AdConstants3.LAST_REQUEST_TIMES;
                if (null != lastRequestTimeCache) {
                    lastRequestTimeCache.put(adUnitId, now);
                }
                if (null != adCacheStore) {
                    SharedPreferences cachedPreferences = PreferenceStore2.sharedPrefs;
                    String lastRequestTimeKey = DeviceIdHelper.buildKey(adUnitId);
                    // SharedPreferences.apply writes in the background, so the map entry above is
                    // the value other helpers see at once.
                    cachedPreferences.edit().putLong(lastRequestTimeKey, now).apply();
                }
            }
        }
        return true;
    }

    /**
     * Always reports a failure for adPosition when callback is non-null; it never reports success.
     */
    public synchronized void notifyResult(AdListener3 callback, int adPosition) {
        if (callback != null) {
            callback.onAdFailed(adPosition);
        }
    }

    /**
     * Linear scan over codes; a null array throws NullPointerException from the for-each loop.
     */
    public boolean containsCode(int value, int[] codes) {
        for (int i : codes) {
            if (i == value) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads the code stored under KEY_ERROR_CODE in STATUS_VALUES.
     */
    public int getConfigCode() {
        int adPosition1;
        Integer configAdPosition = AdConstants.STATUS_VALUES.get(AdConstants.KEY_ERROR_CODE);
        if (null != configAdPosition) {
            adPosition1 = configAdPosition;
        } else {
            // Used only when STATUS_VALUES has no entry for KEY_ERROR_CODE.
            adPosition1 = 90000005;
        }
        return adPosition1;
    }
}
