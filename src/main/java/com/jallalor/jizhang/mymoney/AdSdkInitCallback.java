/*
 * Records the result of TTAdSdk initialisation. Both callbacks pass the stored preference store
 * and progress callback to FileUtils.setPermissionFlag under AdConstants.PLATFORM_TT, with false
 * on failure and true on success.
 */
package com.jallalor.jizhang.mymoney;

import com.bytedance.sdk.openadsdk.TTAdSdk;

public final class AdSdkInitCallback implements TTAdSdk.InitCallback {
    public final ProgressCallback progress;
    public final PreferenceStore2 config;

    public AdSdkInitCallback(PreferenceStore2 config, ProgressCallback callback) {
        this.config = config;
        this.progress = callback;
    }

    @Override
    public void fail(int code, String msg) {
        // The error code and message are dropped, and only the false flag is recorded.
        FileUtils.setPermissionFlag(this.config, AdConstants.PLATFORM_TT, this.progress, false);
    }

    @Override
    public void success() {
        FileUtils.setPermissionFlag(this.config, AdConstants.PLATFORM_TT, this.progress, true);
    }
}
