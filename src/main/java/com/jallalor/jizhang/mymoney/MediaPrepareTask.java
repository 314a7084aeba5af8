/*
 * Runnable that hands a data source to the player's MediaPlayer, starts async preparation, and
 * schedules message 110 on the callback handler after VideoPlayer.TIMEOUT_MS. A missing
 * MediaPlayer, or any exception from these calls, is reported through player.onError with what -1
 * and extra 0.
 */
package com.jallalor.jizhang.mymoney;

public final class MediaPrepareTask implements Runnable {

    public final VideoPlayer player;
    public final String dataSource;
    /**
     * Used only in the log line when setting the data source or preparing throws.
     */
    public final int retries;

    public MediaPrepareTask(VideoPlayer player, String dataSource, int retries) {
        this.player = player;
        this.dataSource = dataSource;
        this.retries = retries;
    }

    @Override
    public final void run() {
        try {
            if (player.mediaPlayer != null) {
                player.mediaPlayer.setDataSource(dataSource);
                player.mediaPlayer.prepareAsync();

                // 重置超时状态
                player.timedOut.set(false);

                //超时处理
                player.callbackHandler.removeMessages(110);
                // Earlier 110 messages were just removed, so only one is pending per handler and
                // its delay restarts from this prepare.
                player.callbackHandler.sendEmptyMessageDelayed(
                        110, VideoPlayer.TIMEOUT_MS);
            } else {
                player.onError(player.mediaPlayer, -1, 0);
            }

        } catch (Exception e) {
            Logger2.log("ssp_player", retries + ", setDataSource: ", e);
            player.onError(player.mediaPlayer, -1, 0);
        }
    }
}
