/*
 * Holds the playback state of one video ad: its AdInfo, status code, width, cover bitmap, mute
 * flag and listener. It also decides whether playback may start.
 */
package com.jallalor.jizhang.mymoney;

import android.graphics.Bitmap;

import com.norvabex.sspsdk.IQyBanner;
import com.norvabex.sspsdk.QyVideoPlayOption;

public final class AdVideoState {

    // 广告信息
    public final AdInfo adSlot;
    public int width;
    public int status;
    public boolean forcePlay = false;
    public QyVideoPlayOption playOption = QyVideoPlayOption.ALWAYS;
    public IQyBanner.IAdInteractionListener interactionListener;
    public Bitmap coverBitmap;
    public boolean muted;

    public AdVideoState(AdInfo adSlot) {
        this.adSlot = adSlot;
    }

    public final boolean isCompleted() {
        return status == 11;
    }

    /**
     * This is true when forcePlay is set, when the option is ALWAYS (the default), or when the
     * option is WIFI and DeviceInfo4.isSwitchOn() holds.
     */
    public final boolean shouldPlay() {
        return forcePlay || (playOption == QyVideoPlayOption.WIFI && DeviceInfo4.isSwitchOn())
                || playOption == QyVideoPlayOption.ALWAYS;
    }
}
