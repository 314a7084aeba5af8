/*
 * Stand-in for the QY ssp SDK's banner style (com.norvabex.sspsdk.QyBannerStyle), not in the tree: the two styles
 * the app's code names, each with the image and video aspect ratios the SDK views in the tree read.
 */
package com.norvabex.sspsdk;

public enum QyBannerStyle {
    QYBANNER_STRIP("4:1", "16:9"),
    QYBANNER_TITLEIN("16:9", "16:9");

    private final String imageRadio;
    private final String videoRadio;

    QyBannerStyle(String imageRadio, String videoRadio) {
        this.imageRadio = imageRadio;
        this.videoRadio = videoRadio;
    }

    public String getImageRadio() {
        return imageRadio;
    }

    public String getVideoRadio() {
        return videoRadio;
    }
}
