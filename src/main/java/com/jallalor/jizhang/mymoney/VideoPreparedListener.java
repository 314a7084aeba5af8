/*
 * Prepared callback that forwards to the marker's onVideoPrepared; the marker must also implement
 * AdVideoPlayer.PreparedCallback for the cast to succeed.
 */
package com.jallalor.jizhang.mymoney;

import android.media.MediaPlayer;

public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {

    public final NativeAdWrapper.AdMarker listener;


    public VideoPreparedListener(NativeAdWrapper wrapper, NativeAdWrapper.AdMarker listener) {
        this.listener = listener;
    }

    @Override
    public final void onPrepared(MediaPlayer player) {
        player.getVideoHeight();
        player.getVideoWidth();
        ((AdVideoPlayer.PreparedCallback) listener).onVideoPrepared();
    }

}
