package com.jallalor.jizhang.mymoney;

import com.kwad.sdk.api.KsInitCallback;

/**
 * Stores the SDK init outcome as a boolean under AdConstants.PLATFORM_KS and passes the listener
 * along. The failure code and message are not kept.
 */
public final class AdInitCallback implements KsInitCallback {
    public final PreferenceStore2 adContext;
    public final ProgressCallback adListener;

    public AdInitCallback(PreferenceStore2 adContext, ProgressCallback adListener) {
        this.adContext = adContext;
        this.adListener = adListener;
    }

    @Override
    public void onFail(int code, String message) {
        FileUtils.setPermissionFlag(adContext, AdConstants.PLATFORM_KS, adListener, false);
    }

    @Override
    public void onSuccess() {
        FileUtils.setPermissionFlag(adContext, AdConstants.PLATFORM_KS, adListener, true);
    }

}
