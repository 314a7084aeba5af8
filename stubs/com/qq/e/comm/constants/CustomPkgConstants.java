/*
 * Stand-in for the GDT (qq.e) ad SDK's package constants (com.qq.e.comm.constants.CustomPkgConstants): no plugin
 * key.
 */
package com.qq.e.comm.constants;

public final class CustomPkgConstants {
    private CustomPkgConstants() {
    }

    public static String getAssetPluginXorKey() {
        return "";
    }
}
