package com.jallalor.jizhang.mymoney;

/**
 * A width and height in pixels, as AdUtils.createRippleViews sizes its ripple and hand views.
 */
public final class Size2 {
    public int width;
    public int height;

    public Size2(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
