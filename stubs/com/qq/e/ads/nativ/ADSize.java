/*
 * Stand-in for the GDT (qq.e) ad SDK's express ad size (com.qq.e.ads.nativ.ADSize): a width and a height, with the
 * two special values the app uses.
 */
package com.qq.e.ads.nativ;

public class ADSize {
    public static final int FULL_WIDTH = -1;
    public static final int AUTO_HEIGHT = -2;

    public final int width;
    public final int height;

    public ADSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
