/*
 * Stand-in for the GDT (qq.e) ad SDK's global settings (com.qq.e.comm.managers.setting.GlobalSetting): keeps the
 * one switch the app sets.
 */
package com.qq.e.comm.managers.setting;

public final class GlobalSetting {
    private static boolean collectAppInstallStatus = true;

    private GlobalSetting() {
    }

    public static void setEnableCollectAppInstallStatus(boolean enable) {
        collectAppInstallStatus = enable;
    }
}
