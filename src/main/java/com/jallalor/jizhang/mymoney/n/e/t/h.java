/*
 * Loads the native library named by PROTECTION_LIB in the static initializer and declares static
 * native methods whose behaviour is implemented entirely in that library, so the library is loaded
 * before any of them is called.
 */
package com.jallalor.jizhang.mymoney.n.e.t;

/**
 * 本地层防护接口
 */
public class h {
    public static final String PROTECTION_LIB = "suisj";

    static {
        System.loadLibrary(PROTECTION_LIB);
    }

    public static native boolean cheDebug(Object handler);
    public static native boolean foreachPid(Object digest);
    public static native String in(Object model);
    public static native boolean msignature(Object model);
    public static native boolean oD();
    public static native int d(Object model);
    public static native boolean di();
    public static native boolean cheIdea(int flag);
}
