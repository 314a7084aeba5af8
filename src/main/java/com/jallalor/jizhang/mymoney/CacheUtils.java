/*
 * Holds a single static hook whose process method takes a Releasable2 and does nothing with it.
 */
package com.jallalor.jizhang.mymoney;

public final class CacheUtils {

    public static void process(Releasable2 releasable) {
    }

}
