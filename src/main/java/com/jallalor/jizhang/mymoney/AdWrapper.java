/*
 * Wraps one ad loader built from the given context, app id, token, channel and callback. load()
 * starts its verification and release() frees its reward controller, and both return quietly while
 * adDelegate is null.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Context;

/**
 * Holds a RewardVerifyLoader. release and load cast to that type, so adDelegate must stay a
 * RewardVerifyLoader or null.
 */
public class AdWrapper {
    public AdProvider adDelegate;

    public AdWrapper(Context context, String appId, String token, String channel, AdCallback callback) {
        adDelegate = new RewardVerifyLoader(context, appId, token, channel, callback);
    }

    public void release() {
        AdProvider provider = adDelegate;
        if (provider == null) {
            return;
        }
        AdController adController = ((RewardVerifyLoader) provider).rewardLoader;
        if (adController != null) {
            // Exceptions from the controller's release are printed and kept from the caller.
            try {
                adController.release();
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
        ((RewardVerifyLoader) provider).verify();
    }
}
