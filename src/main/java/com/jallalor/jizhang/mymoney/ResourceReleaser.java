/*
 * Offers a static release hook that takes the Loader to release.
 */
package com.jallalor.jizhang.mymoney;

public final class ResourceReleaser {

    public static void release(Loader bitmapFactory) {
    }
}
