package com.jallalor.jizhang.mymoney;

import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * Records the ad SDK init result through setPermissionFlag: true on success, false on failure. The
 * code and message are not used.
 */
public final class AdSdkInitCallback implements TTAdSdk.InitCallback {
    public final ProgressCallback progress;
    public final ConfigStore config;

    public AdSdkInitCallback(ConfigStore config, ProgressCallback callback) {
        this.config = config;
        this.progress = callback;
    }

    @Override
    public void fail(int code, String msg) {
        AdSdkUtils.setPermissionFlag(this.config, AdConstants3.TT_AD_SDK, this.progress, false);
    }

    @Override
    public void success() {
        AdSdkUtils.setPermissionFlag(this.config, AdConstants3.TT_AD_SDK, this.progress, true);
    }
}
