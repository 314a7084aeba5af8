/*
 * Holds shared string keys for the app and its ad layer, plus one process-wide Random. Thirteen
 * keys (KEY_A to KEY_L and KEY_N) get their values from byte arrays in the static initializer.
 * That block runs once, when the class is first initialized, and each final field is assigned
 * exactly once there. The plain literals below it are compile-time constants and are inlined into
 * the classes that use them.
 */
package com.jallalor.jizhang.mymoney;

import java.util.Random;

public class Constants2 {
    /**
     * These finals have no initializer at the declaration, so they are not compile-time constants.
     * Reading one triggers class initialization, and none can serve as a switch case label.
     */
    public static final String KEY_A;
    public static final String KEY_B;
    public static final String KEY_C;
    public static final String KEY_D;
    public static final String KEY_E;
    public static final String KEY_F;
    public static final String KEY_G;
    public static final String KEY_H;
    public static final String KEY_I;
    public static final String KEY_J;
    public static final String KEY_K;
    public static final String KEY_L;
    /**
     * One Random shared by every caller, seeded once when the class loads; java.util.Random is
     * thread-safe, but heavy concurrent use contends on its seed.
     */
    public static final Random RANDOM;
    public static final String KEY_N;
    // ad layer: the counter store's preferences file and the device id keys of DeviceInfo
    public static final String COUNTER_PREFS = "ad_counters";
    public static final String KEY_ANDROID_ID = "ad_android_id";
    public static final String KEY_CARRIER_ID = "ad_carrier_id";
    public static final String KEY_DEVICE_ID = "ad_device_id";
    public static final String KEY_RADIO_VERSION = "ad_radio_version";
    public static final String KEY_UNIQUE_ID = "ad_unique_id";

    static {
        // Each new String(byte[]) decodes with the platform default charset, which on Android is
        // UTF-8. The statements run top to bottom in source order, once per class load.
        new String(new byte[]{76, 84, 65, 71});
        new String(new byte[]{95, 111, 95, 76, 95, 66});
        // Java requires each blank final to be definitely assigned exactly once in this block;
        // removing or duplicating an assignment fails compilation.
        KEY_A = new String(new byte[]{95, 114, 95, 76, 95, 66});
        new String(new byte[]{95, 116, 95, 76, 95, 66});
        new String(new byte[]{95, 97, 95, 76, 95, 66});
        KEY_B = new String(new byte[]{95, 98, 83, 95, 76, 95, 66});
        new String(new byte[]{95, 67, 95, 76, 95, 66});
        new String(new byte[]{95, 112, 95, 76, 95, 66});
        new String(new byte[]{95, 102, 95, 76, 95, 66});
        new String(new byte[]{95, 82, 101, 95, 76, 95, 66});
        new String(new byte[]{95, 115, 111, 84, 95, 76, 95, 66});
        new String(new byte[]{95, 101, 105, 95, 76, 95, 66});
        new String(new byte[]{95, 117, 67, 82, 95, 76, 95, 66});
        new String(new byte[]{95, 121, 76, 101, 95, 76, 95, 66});
        new String(new byte[]{95, 100, 117, 95, 76, 95, 66});
        KEY_C = new String(new byte[]{95, 105, 111, 68, 95, 76, 95, 66});
        new String(new byte[]{95, 105, 82, 76, 95, 76, 95, 66});
        KEY_D = new String(new byte[]{95, 101, 95, 76, 95, 66});
        new String(new byte[]{95, 115, 95, 76, 95, 66});
        new String(new byte[]{95, 108, 95, 76, 95, 66});
        KEY_E = new String(new byte[]{100, 97, 83, 116, 111});
        KEY_F = new String(new byte[]{95, 82, 101, 95, 108, 117, 95, 76, 95, 66});
        new String(new byte[]{101, 83, 99, 114, 95, 119, 105, 72});
        new String(new byte[]{110, 69, 69, 95, 104, 84, 111});
        new String(new byte[]{86, 69, 89, 67, 77, 53, 56, 55, 53, 116, 107, 112, 115, 87, 53, 57, 55, 56, 51, 53, 55,
                53, 48, 53, 53, 54, 51, 52, 55, 53, 57, 52, 86, 70, 66, 86, 121, 114, 50, 50, 48, 75, 110, 86, 49, 69});
        // Long arrays span several source lines; only the byte order matters, not where the lines
        // break.
        KEY_G = new String(new byte[]{80, 99, 75, 102, 66, 88, 98, 74, 83, 75, 53, 72, 68, 65, 111, 85, 48, 104, 68, 73,
                122, 73, 68, 112, 121, 81, 121, 118, 106, 49, 115, 90, 115, 114, 70, 87, 50, 116, 103, 101, 103, 97, 51,
                111, 99, 87});
        new String(new byte[]{88, 98, 74, 83, 75, 53, 80, 65, 99, 87, 111, 85, 48, 104, 68, 73, 122, 73, 118, 99, 75,
                102, 66, 72, 68, 106, 49, 115, 116, 103, 101, 103, 97, 90, 115, 114, 70, 87, 50, 68, 112, 121, 81, 121,
                51, 111});
        new String(new byte[]{86, 69, 89, 67, 77, 53, 53, 57, 52, 56, 55, 53, 116, 107, 112, 115, 87, 53, 57, 55, 56,
                51, 70, 66, 86, 121, 114, 53, 52, 55, 86, 50, 50, 48, 53, 55, 53, 48, 75, 110, 86, 49, 69, 53, 54, 51});
        new String(new byte[]{88, 98, 74, 83, 75, 53, 80, 99, 75, 102, 66, 72, 68, 65, 111, 85, 48, 104, 68, 73, 122,
                73, 68, 112, 121, 81, 121, 118, 106, 49, 115, 90, 115, 114, 70, 87, 50, 116, 103, 101, 103, 97, 51, 111,
                99, 87});
        // KEY_H through KEY_L are each built from 24 bytes, so each yields a 24-character string
        // under UTF-8.
        KEY_H = new String(new byte[]{48, 89, 79, 99, 118, 52, 113, 118, 117, 55, 68, 100, 104, 81, 76, 103, 81, 103, 109,
                67, 90, 75, 61, 61});
        KEY_I = new String(new byte[]{90, 104, 116, 90, 122, 52, 79, 74, 68, 114, 111, 107, 87, 100, 90, 78, 57, 109, 78,
                67, 87, 103, 61, 61});
        KEY_J = new String(new byte[]{109, 68, 51, 102, 78, 86, 77, 111, 103, 80, 83, 70, 104, 83, 56, 114, 73, 53, 110,
                105, 105, 103, 61, 61});
        KEY_K = new String(new byte[]{117, 85, 77, 83, 107, 112, 75, 101, 104, 118, 67, 51, 47, 122, 106, 74, 68, 113, 90,
                84, 75, 119, 61, 61});
        KEY_L = new String(new byte[]{69, 104, 85, 57, 52, 104, 79, 113, 79, 65, 114, 56, 88, 108, 54, 103, 57, 78, 65, 43,
                80, 101, 61, 61});
        new String(new byte[]{46, 55, 70, 51, 57, 67, 65, 50, 57, 53, 49, 56, 65, 56, 57, 48, 66, 56, 51, 50, 53, 69,
                56, 67, 51, 49, 54, 65, 69, 53});
        // RANDOM is created inside the static block, so it is ready before any static method of
        // this class can be called.
        RANDOM = new Random();
        // KEY_N is built from a single byte, so it is a one-character string.
        KEY_N = new String(new byte[]{10});
    }
}
