package com.jallalor.jizhang.mymoney;

import android.content.Context;

/**
 * Fetches the ad SDK init config of an app key from the ad server (AdRequestRunnable on the shared
 * pool); the decoded answer or the failure code reaches the callback on the main thread.
 */
public class ConfigLoader {
    public final AdController controller;

    public ConfigLoader(Context context, String appKey, ResultCallback8 callback) {
        this.controller = new AdController(context, appKey, 0, "", callback);
    }

    public void load() {
        AppConstants3.threadPool.execute(new AdRequestRunnable(controller, AdConstants.initUrl()));
    }
}
