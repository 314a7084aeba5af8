/*
 * Names a boolean flag in the static map AdConstants3.cachedFlags by appKey, channel and token.
 * All instances with the same three values share one flag.
 */
package com.jallalor.jizhang.mymoney;

import android.text.TextUtils;

public class ScopedKey {
    public String appKey;
    public String channel;
    public String token;

    public ScopedKey(String appKey, String channel, String token) {
        this.appKey = appKey;
        this.channel = channel;
        this.token = token;
    }

    public boolean isCached() {
        // If any part is empty, no key is built and the flag reads as false.
        if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(channel) || TextUtils.isEmpty(token)) {
            return false;
        }
        boolean cached = false;
        // A missing key, a null map or any exception all give false, so a read never throws.
        try {
            if (AdConstants3.cachedFlags != null) {
                String key = AdUtils2.buildCompositeKey(appKey, channel, token, AdConstants3.flagKeyTag);
                if (AdConstants3.cachedFlags.containsKey(key)) {
                    cached = AdConstants3.cachedFlags.get(key).booleanValue();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cached;
    }

    public void setCached(boolean cached) {
        // Writes are silently skipped when a part is empty or the map is null. Unlike isCached,
        // exceptions here are not caught.
        if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(channel) || TextUtils.isEmpty(token)) {
            return;
        }
        if (AdConstants3.cachedFlags != null) {
            String key = AdUtils2.buildCompositeKey(appKey, channel, token, AdConstants3.flagKeyTag);
            AdConstants3.cachedFlags.put(key, cached);
        }
    }

    public void setToken(String token) {
        // An empty token is ignored, so the key keeps its earlier token.
        if (TextUtils.isEmpty(token)) return;
        this.token = token;
    }
}
