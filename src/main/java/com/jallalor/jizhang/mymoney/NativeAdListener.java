/*
 * Adds ready, skip and time-over events to those of AdCallback.
 */
package com.jallalor.jizhang.mymoney;

public interface NativeAdListener extends AdCallback {
    void onAdReady();

    void onAdSkip();

    void onAdTimeOver();
}
