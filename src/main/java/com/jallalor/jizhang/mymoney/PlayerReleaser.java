/*
 * Runnable that detaches the surface, releases the player's MediaPlayer and quits its
 * playerThread, logging any failure with the player state.
 */
package com.jallalor.jizhang.mymoney;

public final class PlayerReleaser implements Runnable {
    public final VideoPlayer player;

    public PlayerReleaser(VideoPlayer p) {
        player = p;
    }

    @Override
    public final void run() {
        try {
            player.mediaPlayer.setSurface(null);
            player.mediaPlayer.release();
            player.playerThread.quit();
        } catch (Exception e) {
            Logger2.error("ssp_player", player.state + ", release: ", e);
        }
        // Cleared even when release threw, so later code sees no player.
        player.mediaPlayer = null;
    }
}
