/*
 * Hosts a black container with a texture view on which a VideoPlayer renders, and drives that
 * player by posting tasks to its playerHandler. An integer state field tracks the playback phase,
 * and start, stop and the surface callbacks move it. setState reports each code to renderView on
 * the main thread and runs a one-second progress timer while in state 4. The expected order is
 * construct, setRenderView, then bindAdInfo, after which the texture callback moves state 2 to 3;
 * release ends it. adInfo and renderView must be set before setState or onSurfaceTextureAvailable
 * run, since both read them unguarded.
 */
package com.norvabex.sspsdk.component.event;

import android.content.Context;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.norvabex.sspsdk.component.event.widget.TextureRenderView;
import com.jallalor.jizhang.mymoney.AdInfo;
import com.jallalor.jizhang.mymoney.AdUtils;
import com.jallalor.jizhang.mymoney.EmptyMarker;
import com.jallalor.jizhang.mymoney.Logger2;
import com.jallalor.jizhang.mymoney.MediaPrepareTask;
import com.jallalor.jizhang.mymoney.PausePlayerTask;
import com.jallalor.jizhang.mymoney.PlayerConfig;
import com.jallalor.jizhang.mymoney.PlayerReleaser;
import com.jallalor.jizhang.mymoney.PlayerSeekTask;
import com.jallalor.jizhang.mymoney.PlayerStopRunnable;
import com.jallalor.jizhang.mymoney.ReplayTask;
import com.jallalor.jizhang.mymoney.SurfaceAttachTask;
import com.jallalor.jizhang.mymoney.VideoPlayer;
import com.jallalor.jizhang.mymoney.VideoPlayerControls;
import com.jallalor.jizhang.mymoney.VolumeTask;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Core implementation of the internal ad player, rendering on a texture and reporting to a {@link PlayerViewBase}.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class VideoPlayerView extends FrameLayout implements TextureView.SurfaceTextureListener, VideoPlayerControls {
    /**
     * Log tag shared with ProgressRunnable.
     */
    static final String TAG = "ssp_player";

    /**
     * Sent as the max argument of every progress report.
     */
    public int videoStart;
    /**
     * Integer.MAX_VALUE makes progress reports send Integer.MAX_VALUE as the remaining time
     * instead of videoDuration minus position.
     */
    public int videoDuration;
    /**
     * Limit for the simulated state-9 clock in ProgressRunnable, taken from the ad's duration.
     */
    public int adDuration;
    public int[] cuePoints;
    /**
     * First cue point; when positive, loadAd copies it into the static VideoPlayer.TIMEOUT_MS,
     * which affects every VideoPlayer.
     */
    public int startOffset;
    /**
     * Milliseconds counted by state-9 ticks; loadAd resets it and getTotalDuration adds it to the
     * media duration.
     */
    public int elapsedOffset;

    /**
     * Playback code moved by start, stop and the surface callback; setState does not write it, so
     * callers assign it first.
     */
    public int state;
    /**
     * 30 after construction and after release; isLooping is true only at 31.
     */
    public int stage;

    public int playFlag = 1;
    /**
     * Null after release, which turns loadAd, start and stop into early returns and seek, volume
     * and surface calls into no-ops.
     */
    public VideoPlayer mediaController;
    /**
     * Set once openSurface has posted the surface to the player.
     */
    public AtomicBoolean surfaceReady;
    public AtomicBoolean resetFlag;

    public String videoUrl;
    /**
     * The first texture delivered is kept until release; later availability re-applies it with
     * setSurfaceTexture so the same Surface stays attached to the player.
     */
    public SurfaceTexture surfaceTexture;
    public Surface surface;

    /**
     * Guards creation and cancelling of progressTimer and progressTask.
     */
    public final Object lock = new Object();
    /**
     * A cancelled Timer or TimerTask cannot be scheduled again, so stopTimer nulls both and
     * setState(4) builds new ones.
     */
    public Timer progressTimer;
    public TimerTask progressTask;

    public AdInfo adInfo;
    public PlayerConfig playerConfig;
    /**
     * Last position in milliseconds, written by progress ticks and reset by prepare.
     */
    public int position;
    /**
     * Receives every state and progress report; the posted state runnable calls it without a null
     * check.
     */
    public PlayerViewBase renderView;
    public TextureRenderView playerView;
    public FrameLayout containerView;

    public Context context;
    public EmptyMarker hostAdapter;

    public VideoPlayerView(Context context) {
        super(context, null);

        state = 0;
        stage = 30;

        this.position = 0;
        this.videoStart = 0;
        this.videoDuration = 0;
        this.adDuration = 0;
        this.elapsedOffset = 0;

        surfaceReady = new AtomicBoolean(false);
        resetFlag = new AtomicBoolean(false);

        hostAdapter = new PlayerHostAdapter(this);
        this.context = context;
        mediaController = new VideoPlayer(hostAdapter);

        containerView = new FrameLayout(this.context);
        containerView.setBackgroundColor(Color.BLACK);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(containerView, lp);

        if (playerView == null) {
            playerView = new TextureRenderView(this.context);
            playerView.setSurfaceTextureListener(this);
        }
        // Removing first keeps the texture view from being added twice; index 0 puts it beneath
        // any render view that setRenderView adds later.
        containerView.removeView(playerView);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        containerView.addView(playerView, 0, layoutParams);
    }

    /**
     * Load {@code ad} for playing. This method also notifies the new state if successful.
     *
     * @param ad an ad source
     */
    public void loadAd(@NonNull final AdInfo ad) {
        try {
            if (mediaController == null) {
                int adState = adInfo.adState;
                return;
            }

            adInfo = ad;
            elapsedOffset = 0;
            int timeout = 0;
            // Only a positive cue offset replaces the static timeout; 0 or a negative value keeps
            // the current one.
            if (startOffset > timeout) {
                VideoPlayer.TIMEOUT_MS = startOffset;
            }

            final String input = ad.videoUrl;
            videoUrl = input;
            VideoPlayer mediaPlayer = mediaController;
            int adState = ad.adState;
            mediaPlayer.state = adState;
            // Preparation runs on the player handler with the URL and the ad's adState, which is
            // also stored on the player.
            mediaPlayer.playerHandler.post(new MediaPrepareTask(mediaPlayer, input, adState));
            state = 1;
            // Reports state 1 to the render view, which applies the muted or system volume; the
            // progress timer is left unchanged.
            setState(1);
        } catch (Exception e) {
            int adState = adInfo.adState;
        }
    }

    /**
     * Resumes according to state. 1 starts the player and reports 1 again; 5 goes to 4, which
     * starts the progress timer; 7 goes to 6; 8 or 11 replays; -1 prepares again from videoUrl; 10
     * returns to 9; 3 starts without a state change; any other state does nothing. Exceptions are
     * swallowed.
     */
    @Override
    public void start() {
        if (mediaController == null) {
            return;
        }

        try {
            int adState = adInfo.adState;
            if (state == 1) {
                mediaController.start();

                state = 1;
                setState(1);
            } else if (state == 5) {
                mediaController.start();

                state = 4;
                setState(4);
            } else if (state == 7) {
                mediaController.start();

                state = 6;
                setState(6);
            } else if (state == 8 || state == 11) {
                VideoPlayer mediaPlayer = mediaController;
                if (mediaPlayer.playerThread != null) {
                    if (mediaPlayer.playerHandler.hasMessages(110)) {
                        mediaPlayer.callbackHandler.removeMessages(110);
                    }
                    // Stop and replay are posted to the same handler, so the stop runs before the
                    // replay.
                    final Runnable task = new PlayerStopRunnable(mediaPlayer);
                    mediaPlayer.playerHandler.post(task);
                }
                VideoPlayer replayPlayer = mediaController;
                Handler handler = replayPlayer.playerHandler;
                if (handler != null) {
                    handler.post(new ReplayTask(replayPlayer));
                }
            } else if (state == -1) {
                // After an error the player is reset, the surface attached again and the stored
                // URL prepared again; state is not changed here.
                mediaController.reset();
                openSurface();
                VideoPlayer mediaPlayer = mediaController;
                int adState2 = adInfo.adState;
                String input = videoUrl;
                mediaPlayer.state = adState2;
                mediaPlayer.playerHandler.post(new MediaPrepareTask(mediaPlayer, input, adState2));
            } else if (state == 10) {
                // setState(10) does not stop the progress timer, so any running ticks skip state
                // 10 and count again from here.
                state = 9;
                setState(9);
            } else if (state == 3) {
                mediaController.start();
            } else {
                int lastAdState = adInfo.adState;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Pauses by state: 4 or 1 posts a pause and goes to 5, which stops the progress timer; 6 goes
     * to 7; 9 goes to 10 without posting anything to the player; other states are ignored.
     */
    @Override
    public void stop() {
        if (mediaController == null) {
            return;
        }

        try {
            int adState = adInfo.adState;
            if ((state == 4) || (state == 1)) {
                VideoPlayer mediaPlayer = mediaController;
                if (mediaPlayer.playerHandler != null) {
                    Handler handler = mediaPlayer.playerHandler;
                    handler.post(new PausePlayerTask(mediaPlayer));
                }

                state = 5;
                setState(5);
            } else if (state == 6) {
                VideoPlayer mediaPlayer = mediaController;
                if (mediaPlayer.playerHandler != null) {
                    Handler handler = mediaPlayer.playerHandler;
                    handler.post(new PausePlayerTask(mediaPlayer));
                }

                state = 7;
                setState(7);

            } else if (state == 9) {
                state = 10;
                setState(10);
            }
        } catch (Exception e) {
            int adState = adInfo.adState;
        }
    }

    /**
     * Stops the timer, posts PlayerReleaser and drops the player, removes the texture view,
     * releases the Surface and SurfaceTexture, then sets state 0 and calls renderView.onPrepare.
     * Nulling the surface fields lets a later texture be opened as new, since
     * onSurfaceTextureAvailable only stores a texture when the field is null.
     */
    @Override
    public void release() {
        stopTimer();
        this.stage = 30;

        if (mediaController != null) {
            VideoPlayer mediaPlayer = mediaController;
            if (mediaPlayer.playerThread != null) {
                if (mediaPlayer.playerHandler.hasMessages(110)) {
                    mediaPlayer.callbackHandler.removeMessages(110);
                }
                final Runnable task = new PlayerReleaser(mediaPlayer);
                mediaPlayer.playerHandler.post(task);
            }
            mediaController = null;
        }

        if (containerView != null) {
            containerView.removeView(playerView);
        }

        if (surface != null) {
            surface.release();
            surface = null;
        }

        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }

        state = 0;
        if (renderView != null) {
            renderView.onPrepare();
        }
    }

    /**
     * Prepare the player and reset its status.
     */
    @Override
    public void prepare() {
        try {
            // Clears position and resetFlag before resetting the player; failures are logged, not
            // thrown.
            position = 0;
            resetFlag.set(false);

            if (mediaController != null) {
                mediaController.reset();
            }
        } catch (Exception e) {
            Logger2.log(TAG, "" + this.adInfo.adState, e);
        }
    }

    @Override
    public boolean isPlaying() {
        return state == 0;
    }

    @Override
    public boolean isPrepared() {
        return state == 2;
    }

    @Override
    public boolean isCompleted() {
        return state == 6;
    }

    @Override
    public boolean isMuted() {
        return state == 4;
    }

    @Override
    public boolean isFullScreen() {
        return state == 7;
    }

    @Override
    public int getDuration() {
        return videoDuration;
    }

    @Override
    public boolean isBuffering() {
        return state == 9;
    }

    @Override
    public boolean isReady() {
        return state == 10;
    }

    @Override
    public boolean isError() {
        return state == 5;
    }

    @Override
    public boolean isLooping() {
        return stage == 31;
    }

    /**
     * Bind an ad source {@code adInfo}
     */
    public void bindAdInfo(@NonNull AdInfo adInfo, int videoStart, int videoDuration) {
        this.videoStart = videoStart;
        this.videoDuration = videoDuration;
        this.adDuration = adInfo.duration;
        this.cuePoints = adInfo.cuePoints;
        // With cuePoints {3000, 9000}, startOffset becomes 3000 and loadAd sets the timeout to
        // 3000; an empty or null array keeps the previous startOffset.
        if (cuePoints != null && cuePoints.length > 0) {
            this.startOffset = cuePoints[0];
        }
        // Load ad info to player
        loadAd(adInfo);
    }

    /**
     * Reads adInfo first, so bindAdInfo must have run. The first texture is stored and opened, and
     * a later one is replaced on the view by the stored texture. State 2 advances to 3, which
     * makes the render view try to play, and -1 is reported again.
     */
    @Override
    public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surface, int width, int height) {
        int adState = adInfo.adState;
        if (surfaceTexture == null) {
            surfaceTexture = surface;
            openSurface();
        } else {
            playerView.setSurfaceTexture(surfaceTexture);
        }

        if (state == 2) {
            state = 3;
            setState(3);
        } else if (state == -1) {
            setState(state);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surface, int width, int height) {

    }

    /**
     * Returns false while a texture is held, so TextureView leaves releasing it to this class's
     * release; it returns true only after release has nulled it.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surface) {
        return surfaceTexture == null;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    @Override
    public int getPosition() {
        return position;
    }

    @Override
    public boolean isVisible() {
        return state == 11;
    }

    @Override
    public AdInfo getRenderer() {
        return adInfo;
    }

    /**
     * Media duration plus elapsedOffset, e.g. 15000 + 3000 = 18000. A failing duration query
     * counts as 0, and 0 is returned once the player is released.
     */
    @Override
    public int getTotalDuration() {
        VideoPlayer player = mediaController;
        int totalDuration = 0;
        if (player != null) {
            try {
                if (player.mediaPlayer != null) {
                    totalDuration = player.mediaPlayer.getDuration();
                }
            } catch (Exception e) {
                Logger2.log(TAG, player.state + ", getDuration: ", e);
            }
            return totalDuration + elapsedOffset;
        }
        return 0;
    }

    @Override
    public int getVideoStart() {
        return videoStart;
    }

    @Override
    public PlayerConfig getPlayerConfig() {
        return playerConfig;
    }

    /**
     * Set a custom view of type {@link PlayerViewBase}
     */
    public void setRenderView(PlayerViewBase view) {
        try {
            // The old view is removed before the new one is wired with onRelease and
            // setCallback(this) and added above the texture view; failures are swallowed.
            containerView.removeView(renderView);
            renderView = view;
            renderView.onRelease();
            renderView.setCallback(this);

            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            containerView.addView(renderView, lp);
        } catch (Exception e) {
            int adState = adInfo.adState;
        }
    }

    @Override
    public void play() {
        start();
    }

    /**
     * Posts the seek to the player handler; does nothing when the player is released or has no
     * handler.
     */
    @Override
    public void seekTo(long position) {
        try {
            if (mediaController != null) {
                VideoPlayer mediaPlayer = mediaController;
                if (mediaPlayer.playerHandler != null) {
                    Handler handler = mediaPlayer.playerHandler;
                    handler.post(new PlayerSeekTask(mediaPlayer, position));
                }
            }

        } catch (Exception e) {
            Logger2.log(TAG, "" + this.adInfo.adState, e);
        }
    }

    /**
     * Like seekTo, posts the volume for both channels or does nothing.
     */
    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        try {
            if (mediaController != null) {
                VideoPlayer mediaPlayer = mediaController;
                if (mediaPlayer.playerHandler != null) {
                    Handler handler = mediaPlayer.playerHandler;
                    handler.post(new VolumeTask(mediaPlayer, leftVolume, rightVolume));
                }
            }
        } catch (Exception e) {
            Logger2.log(TAG, "" + adInfo.adState, e);
        }
    }

    /**
     * Returns until a texture exists; otherwise keeps the screen on, creates the Surface once,
     * posts it to the player and marks surfaceReady.
     */
    public void openSurface() {
        try {
            if (surfaceTexture == null) {
                return;
            }

            containerView.setKeepScreenOn(true);
            if (surface == null) {
                surface = new Surface(surfaceTexture);
            }

            if (mediaController != null) {
                VideoPlayer mediaPlayer = mediaController;
                Surface target = surface;
                if (mediaPlayer.playerHandler != null) {
                    Handler handler = mediaPlayer.playerHandler;
                    handler.post(new SurfaceAttachTask(mediaPlayer, target));
                }

                surfaceReady.set(true);
            }
        } catch (Exception e) {
            Logger2.log(TAG, this.videoUrl + ", open player error:", e);
        }
    }

    /**
     * Handles the timer, then posts the state to renderView on the main thread. 4 restarts the
     * one-second progress timer with its first tick at once; 5, -1 and 11 stop it; any other code
     * leaves it as it is.
     */
    public void setState(final int state) {
        int adState = this.adInfo.adState;
        if (state != -1 && state != 11) {
            if (state == 4) {
                // Stopping first cancels any running timer, since a task that has been scheduled
                // cannot be scheduled twice.
                this.stopTimer();
                synchronized (this.lock) {
                    int lockedAdState = this.adInfo.adState;
                    if (this.progressTask == null) {
                        this.progressTask = new ProgressTimerTask(this);
                    }

                    if (this.progressTimer == null) {
                        this.progressTimer = new Timer();
                    }

                    this.progressTimer.schedule(this.progressTask, 0L, 1000L);
                }
            } else if (state == 5) {
                this.stopTimer();
            }
        } else {
            this.stopTimer();
        }

        AdUtils.MainThreadPoster poster = AdUtils.MainThreadPosterHolder.INSTANCE;
        AdUtils.MainThreadPoster.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Only containerView is checked, so renderView must already be set.
                if (containerView != null) {
                    renderView.onStateChanged(state);
                }
            }
        });
    }

    /**
     * Cancels and nulls both under the lock so a later setState(4) schedules fresh objects; does
     * nothing when neither exists.
     */
    public void stopTimer() {
        synchronized (this.lock) {
            int adState = this.adInfo.adState;
            if (progressTimer != null) {
                progressTimer.cancel();
                progressTimer = null;
            }

            if (progressTask != null) {
                progressTask.cancel();
                progressTask = null;
            }
        }
    }
}
