package com.jallalor.jizhang.mymoney;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

/**
 * The process-wide context of the ad SDK (set by JallaLorJiApplication), the app's main process
 * name once SdkInitializer read it, and the name of the running process.
 */
public class AppContextHolder {
    public static Context appContext;
    public static String appName;

    /**
     * The running process's name; "" when it cannot be told.
     */
    public static String getProcessName() {
        if (Build.VERSION.SDK_INT >= 28) {
            String name = Application.getProcessName();
            return name == null ? "" : name;
        }
        if (appContext != null) {
            ActivityManager manager = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);
            if (manager != null && manager.getRunningAppProcesses() != null) {
                for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
                    if (info.pid == Process.myPid()) {
                        return info.processName;
                    }
                }
            }
        }
        return "";
    }
}
