/*
 * Stand-in for the GDT (qq.e) ad SDK's version info (com.qq.e.comm.managers.status.SDKStatus): the stand-in has
 * no built-in plugin, so its version is 0.
 */
package com.qq.e.comm.managers.status;

public final class SDKStatus {
    private SDKStatus() {
    }

    public static int getBuildInPluginVersion() {
        return 0;
    }
}
