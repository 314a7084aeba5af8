package com.jallalor.jizhang.mymoney;

import android.content.Context;

/**
 * Holds an AdProviderImpl. release and load cast to that type, so adDelegate must stay an
 * AdProviderImpl or null.
 */
public class AdWrapper {
    public AdProvider adDelegate;

    public AdWrapper(Context context, String appId, String token, String channel, AdCallback callback) {
        adDelegate = new AdProviderImpl(context, appId, token, channel, callback);
    }

    /**
     * Destroy failures are only logged, so teardown never throws to the caller.
     */
    public void release() {
        AdProvider provider = adDelegate;
        if (provider == null) {
            return;
        }
        AdController adController = ((AdProviderImpl) provider).controller;
        if (adController != null) {
            try {
                adController.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void load() {
        AdProvider provider = adDelegate;
        if (provider == null) {
            return;
        }
        ((AdProviderImpl) provider).load();
    }
}
