/*
 * Init callback for the ad request dispatcher that reports the outcome to the tracker's listener
 * through FileUtils.setPermissionFlag for the Baidu platform: true on success, false on failure.
 * On success, and only if the dispatcher has a script bridge, it first passes the tracker's extras
 * and the permission module JSON to that bridge and reports the init time.
 */
package com.jallalor.jizhang.mymoney;

import org.json.JSONObject;

public class PermissionCheckCallback implements AdRequestDispatcher.InitCallback {
    public final AdConfig3 initTracker;
    public final long startTime;

    public PermissionCheckCallback(AdConfig3 initTracker, long startTime) {
        this.initTracker = initTracker;
        this.startTime = startTime;
    }

    @Override
    public void onFailure() {
        if (initTracker.listener != null) {
            // The listener is cast to ApiClientListener, so this path only works with that
            // listener type.
            ApiClientListener listener = (ApiClientListener) initTracker.listener;
            FileUtils.setPermissionFlag(listener.client, AdConstants.PLATFORM_BAIDU, listener.callback, false);
        }
    }

    @Override
    public void onSuccess() {
        ScriptBridge reporterScriptBridge = AdRequestDispatcher.getInstance().getScriptBridge();
        if (reporterScriptBridge != null) {
            reporterScriptBridge.handle(initTracker.extras);
            reporterScriptBridge.sendJson("permission_module", PermissionModule.toJson());

            JSONObject initJSON = new JSONObject();
            try {
                // A lastLoadTime of zero means no init time has been reported yet. It is set to
                // the milliseconds elapsed since startTime, so later successes skip the report;
                // for example, a start at 1000 and a success at 1350 report 350.
                if (initTracker.lastLoadTime == 0) {
                    initTracker.lastLoadTime = System.currentTimeMillis() - startTime;
                    initJSON.put("init_time", initTracker.lastLoadTime);
                    reporterScriptBridge.sendJson("sdk_init_time", initJSON);
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }

        if (initTracker.listener != null) {
            ApiClientListener listener = (ApiClientListener) initTracker.listener;
            FileUtils.setPermissionFlag(listener.client, AdConstants.PLATFORM_BAIDU, listener.callback, true);
        }
    }
}
