/*
 * Stops the player's MediaPlayer and logs any exception together with the player's current state,
 * so the failure does not escape the runnable.
 */
package com.jallalor.jizhang.mymoney;

public final class PlayerStopRunnable implements Runnable {
    public final VideoPlayer player;

    public PlayerStopRunnable(VideoPlayer videoPlayer) {
        player = videoPlayer;
    }

    @Override
    public final void run() {
        try {
            player.mediaPlayer.stop();
        } catch (Exception e) {
            Logger2.error("ssp_player", this.player.state + ", stop: ", e);
        }
    }
}
