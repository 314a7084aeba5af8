/*
 * Holds a page size, zoom percent and title; the string constructor sets defaults of 5 and 100
 * with the given title, while the other leaves title null.
 */
package com.jallalor.jizhang.mymoney;

public final class DisplayConfig {
    public int pageSize;
    public String title;
    public float zoomPercent;

    public DisplayConfig(int imageSize, float zoomPercent2) {
        this.pageSize = imageSize;
        this.zoomPercent = zoomPercent2;
    }

    public DisplayConfig(String dateStr) {
        this.pageSize = 5;
        this.zoomPercent = 100.0f;
        this.title = dateStr;
    }
}
