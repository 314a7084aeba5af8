/*
 * Stand-in for the GDT (qq.e) ad SDK's plugin signature holder (com.qq.e.comm.constants.Sig): the stand-in has no
 * plugin, so no signature.
 */
package com.qq.e.comm.constants;

public final class Sig {
    public static String ASSET_PLUGIN_SIG = null;

    private Sig() {
    }
}
