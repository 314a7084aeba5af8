/*
 * Listens for the GDT ad SDK's start and hands the outcome to FileUtils.setPermissionFlag, along
 * with the GDT platform key, the shared config and the progress callback. Success and failure take
 * the same path and differ only in the flag.
 */
package com.jallalor.jizhang.mymoney;

import com.qq.e.comm.managers.GDTAdSdk;

/**
 * Records the GDT SDK start result through setPermissionFlag: true on success, false on failure.
 */
public final class GdtInitCallback implements GDTAdSdk.OnStartListener {
    public final PreferenceStore2 config;
    public final ProgressCallback progress;

    public GdtInitCallback(PreferenceStore2 config, ProgressCallback callback) {
        this.config = config;
        this.progress = callback;
    }

    @Override
    public void onStartSuccess() {
        FileUtils.setPermissionFlag(this.config, AdConstants.PLATFORM_GDT, this.progress, true);
    }

    @Override
    public void onStartFailed(Exception e) {
        FileUtils.setPermissionFlag(this.config, AdConstants.PLATFORM_GDT, this.progress, false);
    }
}
