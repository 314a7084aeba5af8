/*
 * Reads and writes one string in the shared AdConstants3.valueCache, under a key built from bucket
 * name, object name, auth token and a fixed tag. Both operations do nothing when any of the three
 * parts is empty or the cache is null. A token changed through setToken therefore changes which
 * entry is used.
 */
package com.jallalor.jizhang.mymoney;

import android.text.TextUtils;

public class CachedValue {
    public String bucketName;
    public String objectName;
    public String authToken;

    public CachedValue(String bucketName, String objectName, String authToken) {
        this.bucketName = bucketName;
        this.objectName = objectName;
        this.authToken = authToken;
    }

    /**
     * Empty tokens are ignored, so the existing token is kept.
     */
    public void setToken(String token) {
        if (TextUtils.isEmpty(token)) {
            return;
        }
        this.authToken = token;
    }

    /**
     * Returns the empty string when a part is missing, the cache is null, the key is absent or an
     * exception occurs.
     */
    public String getCachedValue() {
        String value = "";
        if (TextUtils.isEmpty(this.bucketName) || TextUtils.isEmpty(this.objectName) || TextUtils.isEmpty(this.authToken)) {
            return value;
        }
        try {
            if (AdConstants3.valueCache != null) {
                String key = AdUtils2.buildCompositeKey(this.bucketName, this.objectName, this.authToken, AdConstants3.CACHE_KEY_TAG);
                if (AdConstants3.valueCache.containsKey(key)) {
                    value = AdConstants3.valueCache.get(key);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    public void putCachedValue(String value) {
        if (!TextUtils.isEmpty(this.bucketName) && !TextUtils.isEmpty(this.objectName) && !TextUtils.isEmpty(this.authToken)) {
            if (AdConstants3.valueCache != null) {
                String key = AdUtils2.buildCompositeKey(this.bucketName, this.objectName, this.authToken, AdConstants3.CACHE_KEY_TAG);
                AdConstants3.valueCache.put(key, value);
            }
        }
    }
}
