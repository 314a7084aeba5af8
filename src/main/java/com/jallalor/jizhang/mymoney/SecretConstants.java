/*
 * Holds two preference key names, each set once in the static initializer from bytes below 128.
 * TimedCounterStore uses firstTimestampKey as the key for the start time of its counting window.
 */
package com.jallalor.jizhang.mymoney;

public class SecretConstants {
    public static final String keyIndexSpo;
    public static final String firstTimestampKey;

    static {
        new String(new byte[]{78,111,116,32,97,108,108,111,119,101,100,33});
        new String(new byte[]{77,68,53});
        new String(new byte[]{100});
        new String(new byte[]{97,95,108,100});
        keyIndexSpo = new String(new byte[]{95,100,115,112,111});
        new String(new byte[]{102});
        firstTimestampKey = new String(new byte[]{102,97,116,101});
        new String(new byte[]{110});
    }
}
