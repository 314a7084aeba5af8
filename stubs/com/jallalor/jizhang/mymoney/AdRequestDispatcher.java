/*
 * Stand-in for the baidu mobads SDK internal the app's copy of the SDK init calls as AdRequestDispatcher (in
 * FileUtils.initAdSdks and PermissionCheckCallback): submit starts the SDK and reports success to the init callback
 * on the main thread; there is no script bridge. No network.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AdRequestDispatcher {
    public interface InitCallback {
        void onSuccess();

        void onFailure();
    }

    private static final AdRequestDispatcher INSTANCE = new AdRequestDispatcher();

    public static AdRequestDispatcher getInstance() {
        return INSTANCE;
    }

    public void submit(Context context, final InitCallback callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        });
    }

    public ScriptBridge getScriptBridge() {
        return null;
    }
}
