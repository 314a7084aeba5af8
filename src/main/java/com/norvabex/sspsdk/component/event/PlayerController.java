/*
 * Relays a video player's callback events to its event listener and draws no controls of its own.
 * setCallback stores the player and caches its source listener, so it must run before the other
 * callbacks. The constructor also writes VolumeNetworkMonitor's shared static audio manager.
 */
package com.norvabex.sspsdk.component.event;

import android.content.Context;
import android.media.AudioManager;

import com.jallalor.jizhang.mymoney.OrderActionListener;
import com.jallalor.jizhang.mymoney.VideoPlayerControls;
import com.jallalor.jizhang.mymoney.VolumeNetworkMonitor;

import java.util.concurrent.atomic.AtomicBoolean;

public final class PlayerController extends PlayerViewBase {
    public VideoPlayerControls player;
    /**
     * Snapshot of player.getSource() taken in setCallback; a source the player changes later is
     * not seen here.
     */
    public OrderActionListener eventListener;

    public PlayerController(Context context) {
        super(context);
        new AtomicBoolean(true);
        context.getApplicationContext();
        VolumeNetworkMonitor.audioManager
                = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    @Override
    public final void onStateChanged(int state) {
        final OrderActionListener eventSource = player.getSource();
        if (eventSource == null) {
            return;
        }
        eventSource.onPlayerStateChanged(state);
    }

    @Override
    public final void onPrepare() {
    }

    @Override
    public final void onSizeChanged(int w, int h) {
    }

    @Override
    public final void onRelease() {
    }


    @Override
    public final void onProgress(int position, int duration, int closeCountdown) {
        final OrderActionListener source = this.eventListener;
        if (source == null) {
            return;
        }
        // A position past the duration, e.g. 31000 against 30000, is reported as state 11 and no
        // progress is sent.
        if (duration < position) {
            source.onPlayerStateChanged(11);
            return;
        }
        if (this.player.isMuted()) {
            this.eventListener.onProgressUpdate(position);
        }
    }

    @Override
    public final void setCallback(VideoPlayerControls callback) {
        this.player = callback;
        this.eventListener = callback.getSource();
    }

    public final void pauseIfPlaying() {
        if (player == null) {
            return;
        }
        // Stops only in these three player states; otherwise the call does nothing.
        if (player.isMuted() || player.isCompleted() || player.isBuffering()) {
            player.stop();
        }
    }
}
