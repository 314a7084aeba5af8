package com.jallalor.jizhang.mymoney;

/**
 * Keeps a copy of the app key in the ad layer's storage cache (run where storage access is
 * allowed).
 */
public class ConfigRefreshTask implements Runnable {
    public final String appKey;

    public ConfigRefreshTask(String appKey) {
        this.appKey = appKey;
    }

    @Override
    public void run() {
        try {
            AdUtils2.saveFileToCache(AdConstants.PREFS_NAME, AdConstants.PREF_APP_KEY, appKey, "");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
