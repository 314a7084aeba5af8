/*
 * A Runnable that moves a VideoPlayer's MediaPlayer to a stored position. On API 26 and later it
 * uses seekTo with mode 3, MediaPlayer.SEEK_CLOSEST, which seeks to the exact frame. Earlier
 * versions only take an int offset, so the position is cast. Any exception is logged with the
 * player state and passed to the player's onError.
 */
package com.jallalor.jizhang.mymoney;

import android.os.Build;

public final class PlayerSeekTask implements Runnable {
    public final VideoPlayer player;
    public final long position;

    public PlayerSeekTask(VideoPlayer videoPlayer, long j) {
        this.player = videoPlayer;
        this.position = j;
    }

    @Override // java.lang.Runnable
    public final void run() {
        try {
            if (this.player.mediaPlayer != null) {
                if (Build.VERSION.SDK_INT >= 26) {
                    this.player.mediaPlayer.seekTo(this.position, 3);
                } else {
                    // Casting to int truncates positions above Integer.MAX_VALUE milliseconds.
                    this.player.mediaPlayer.seekTo((int) this.position);
                }
            }
        } catch (Exception e) {
            Logger2.error("ssp_player", this.player.state + ", start: ", e);
            // The error is reported with what=-1 and extra=0.
            this.player.onError(this.player.mediaPlayer, -1, 0);
        }
    }
}
