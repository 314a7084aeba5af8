/*
 * Finds the device's ROM type by checking vendor system properties in a fixed order and keeps the
 * answer in a static field. -1 means not yet computed. The first non-empty property sets 1, 3, 2
 * or 4, and 0 means none matched. The hidden android.os.SystemProperties.get is reached through
 * reflection, and any failure gives the default value.
 */
package com.jallalor.jizhang.mymoney;

import android.text.TextUtils;

public final class RomDetector {
    public static int cachedRomType = -1;

    // Detects the ROM vendor from system properties and caches the result
    public static int detectRom() {
        // After the first call, the cached value is returned without reading any properties again.
        int i = cachedRomType;
        if (i != -1) {
            return i;
        }
        if (!TextUtils.isEmpty(getSystemProperty("ro.build.version.emui", ""))) {
            cachedRomType = 1;
        } else if (!TextUtils.isEmpty(getSystemProperty("ro.build.version.opporom", ""))) {
            cachedRomType = 3;
        } else if (!TextUtils.isEmpty(getSystemProperty("ro.vivo.os.version", ""))) {
            cachedRomType = 2;
        } else if (!TextUtils.isEmpty(getSystemProperty("", ""))) {
            cachedRomType = 4;
        } else {
            cachedRomType = 0;
        }
        return cachedRomType;
    }

    public static String getSystemProperty(String str, String str2) {
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            try {
                // get is static, so the object passed to invoke is not used. The second argument
                // is the default value the platform returns for an unset key.
                return (String) cls.getMethod("get", String.class, String.class).invoke(cls, str, str2);
            }
            catch (SecurityException e) {
                Logger2.error(e.toString(), new Object[0]);
            } catch (Throwable th) {
                Logger2.error(th.toString(), new Object[0]);
            }
            // Reached after a logged SecurityException or any other Throwable from the reflective
            // call.
            return str2;
        } catch (ClassNotFoundException e2) {
            Logger2.error(e2.toString(), new Object[0]);
            return str2;
        }
    }
}
