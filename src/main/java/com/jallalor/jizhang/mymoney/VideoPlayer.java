/*
 * Runs a MediaPlayer on its own HandlerThread and forwards player events to a listener cast to
 * i.a, whose this$0 has its field a set to a number and then gets a(int) called with that number.
 * The constructor posts the task that creates the player to playerHandler, and start3 and reset
 * post to the same handler, so they run after that task. Forwarded work is posted to
 * AdUtils.PlayerScheduler and does not run on the calling thread. A buffering timeout runs on
 * callbackHandler, whose thread is one static thread shared by all players: onInfo arms it at
 * buffering start and disarms it at buffering end, and onPrepared disarms it when a listener is
 * set.
 */
package com.jallalor.jizhang.mymoney;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import androidx.annotation.NonNull;

import com.norvabex.sspsdk.component.event.i;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public final class VideoPlayer implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnVideoSizeChangedListener {
    public int state = 0;
    public MediaPlayer mediaPlayer = null;
    public Handler playerHandler = null;
    public HandlerThread playerThread = null;
    public EmptyMarker listener = null;

    final static int WHAT_TIME_OUT = 110;
    /**
     * Shared by all players and mutable; 10000 ms allows 10 seconds of buffering before the
     * timeout fires.
     */
    public static int TIMEOUT_MS = 10000;
    /**
     * Set only by the timeout message and never cleared here, so once the timeout fires this
     * instance ignores any later onPrepared.
     */
    public final AtomicBoolean timedOut = new AtomicBoolean(false);
    public final Handler callbackHandler;

    public VideoPlayer(EmptyMarker listener1) {
        // The callback thread is created and started only when it is still null, so later players
        // reuse the one made by an earlier player.
        if (FileUtils.secondaryThread == null) {
            FileUtils.secondaryThread =
                    new HandlerThread("ssp_player_callback");
            FileUtils.secondaryThread.start();
        }

        // Reports a timeout error when buffering does not end in time.
        callbackHandler = new Handler(FileUtils.secondaryThread.getLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                final int state = VideoPlayer.this.state;
                switch (msg.what) {
                    case WHAT_TIME_OUT:
                        timedOut.set(true);
                        // Takes the same path as a player error, with what = -110, which onError
                        // handles as its timeout case.
                        onError(mediaPlayer, -110, 0);
                        break;
                }
            }
        };

        this.listener = listener1;
        playerThread = new HandlerThread("iad_player");
        playerThread.start();
        // playerHandler exists once the constructor returns, but mediaPlayer is assigned only when
        // the posted task runs on that thread.
        playerHandler = new Handler(playerThread.getLooper());

        playerHandler.post(new Runnable() {
            @Override
            public void run() {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.setScreenOnWhilePlaying(true);
                mediaPlayer.setOnPreparedListener(VideoPlayer.this);
                mediaPlayer.setOnCompletionListener(VideoPlayer.this);
                mediaPlayer.setOnBufferingUpdateListener(VideoPlayer.this);
                mediaPlayer.setOnErrorListener(VideoPlayer.this);
                mediaPlayer.setOnInfoListener(VideoPlayer.this);
                mediaPlayer.setOnVideoSizeChangedListener(VideoPlayer.this);
            }
        });
    }

    public final void start3() {
        if (playerHandler == null) {
            return;
        }
        playerHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mediaPlayer != null) {
                        // A null mediaPlayer means nothing happens; any exception is logged with
                        // state and turned into onError with what = -1.
                        mediaPlayer.start();
                    }
                } catch (Exception e) {
                    Logger2.error("ssp_player", state + ", start: ", e);
                    onError(mediaPlayer, -1, 0);
                }
            }
        });
    }

    public final void reset() {
        if (playerHandler == null) {
            return;
        }
        playerHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mediaPlayer != null) {
                        mediaPlayer.reset();
                    }
                } catch (Exception e) {
                    Logger2.error("ssp_player", state + ", reset: ", e);
                    onError(mediaPlayer, -1, 0);
                }
            }
        });
    }

    @Override
    public final void onBufferingUpdate(MediaPlayer player, int percent) {
        if (listener != null) {
            AdUtils.PlayerScheduler.INSTANCE.post(new Runnable() {
                @Override
                public void run() {
                    int adIndex = ((i.a) listener).this$0.m.adIndex;
                }
            });
        }
    }

    @Override
    public final void onCompletion(MediaPlayer player) {
        if (listener != null) {
            AdUtils.PlayerScheduler.INSTANCE.post(new Runnable() {
                @Override
                public void run() {
                    i.a host = (i.a) listener;
                    i view = host.this$0;
                    // Completion sets a to 8 and reports it, then moves a to 9 when q is positive
                    // or to 11 otherwise and reports that too.
                    view.a = 8;
                    view.a(8);
                    int adIndex = view.m.adIndex;
                    if (view.q > 0) {
                        view.a = 9;
                    } else {
                        view.a = 11;
                    }
                    view.a(view.a);
                }
            });
        }
    }

    @Override
    public final boolean onError(MediaPlayer player, final int what, final int extra) {
        if (listener != null) {
            AdUtils.PlayerScheduler.INSTANCE.post(new Runnable() {
                @Override
                public void run() {
                    i.a host = (i.a) listener;
                    i view = host.this$0;
                    int adIndex = view.m.adIndex;
                    // -38 and MIN_VALUE are ignored
                    if (what != -38 && what != Integer.MIN_VALUE && extra != -38 && extra != Integer.MIN_VALUE) {
                        // From here a is -1, and pec and pem carry what and extra as decimal
                        // strings for any report.
                        view.a = -1;
                        HashMap<String, String> map = new HashMap<>();
                        map.put("pec", String.valueOf(what));
                        map.put("pem", String.valueOf(extra));
                        boolean canRetry = false;
                        // There are three paths: -110 is handled below, -1004 and -1 share the
                        // block after it, and any other what returns with a set to -1 but without
                        // calling a(int).
                        if (what != -1004) {
                            if (what == -110) {
                                if (view.d != null) {
                                    int w = view.w;
                                    int[] x = view.x;
                                    // Another step is possible only while x has an entry at index
                                    // w; y then takes x[w], d.b() and a(m) run, and w advances.
                                    // For an x of length 2 with w starting at 0, two such steps
                                    // happen and the third -110 is reported.
                                    if (x != null && x.length > w) {
                                        view.y = x[w];
                                        canRetry = true;
                                    }
                                    if (canRetry) {
                                        view.d.b();
                                        view.a(view.m);
                                        view.w++;
                                        return;
                                    }
                                }
                                // With no step left, AD_EVENT_FAILURE_TIMEOUT is reported with the
                                // map and a(-1) is called.
                                AdEventDispatcher.getInstance().reportPlayerEvent(view.m, AdEvent.AD_EVENT_FAILURE_TIMEOUT, map);
                                view.a(view.a);
                                return;
                            }
                            if (what != -1) {
                                return;
                            }
                        }
                        if (view.d != null) {
                            int w = view.w;
                            int[] x = view.x;
                            if (x != null && x.length > w) {
                                view.y = x[w];
                                canRetry = true;
                            }
                            // Unlike the -110 path, w equal to 1 also allows one more step even
                            // with no entry in x; for a null x, an error at w 1 steps once, and
                            // the next one, at w 2, is reported.
                            if (canRetry || view.w == 1) {
                                view.d.b();
                                view.a(view.m);
                                view.w++;
                                return;
                            }
                        }
                        // With no step left for -1004 or -1, AD_EVENT_FAILURE_HTTP_ERROR is
                        // reported and a(-1) is called.
                        AdEventDispatcher.getInstance().reportPlayerEvent(view.m, AdEvent.AD_EVENT_FAILURE_HTTP_ERROR, map);
                        view.a(view.a);
                    }
                }
            });
        }
        // Returning true tells MediaPlayer the error was handled, so it does not call onCompletion
        // for this error.
        return true;
    }

    @Override
    public final boolean onInfo(MediaPlayer player, final int what, final int extra) {
        if (listener != null) {
            AdUtils.PlayerScheduler.INSTANCE.post(new Runnable() {
                @Override
                public void run() {
                    i.a host = (i.a) listener;
                    i view = host.this$0;
                    if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                        view.a = 4;
                        view.a(4);
                        int adIndex = view.m.adIndex;
                    } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                        int current = view.a;
                        // Buffering start moves a to 7 when it is 5 or already 7, and to 6
                        // otherwise, then reports a.
                        if (current != 5 && current != 7) {
                            view.a = 6;
                            int adIndex = view.m.adIndex;
                        } else {
                            view.a = 7;
                            int adIndex = view.m.adIndex;
                        }
                        view.a(view.a);
                    } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                        // Buffering end reverses that step: 6 goes back to 4 and 7 goes to 5, and
                        // any other value is left alone. The checks run in order, but a 6 becomes
                        // 4, so at most one of them applies.
                        if (view.a == 6) {
                            view.a = 4;
                            view.a(4);
                            int adIndex = view.m.adIndex;
                        }
                        if (view.a == 7) {
                            view.a = 5;
                            view.a(5);
                            int adIndex = view.m.adIndex;
                        }
                    } else if (what == MediaPlayer.MEDIA_INFO_NOT_SEEKABLE) {
                        int adIndex = view.m.adIndex;
                    } else {
                        int adIndex = view.m.adIndex;
                    }
                }
            });
        }
        // Start or cancel the buffering timeout.
        if(what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            // Runs on the thread that delivered onInfo, whether or not a listener is set; each
            // buffering start queues another message, and removeMessages drops all pending ones at
            // buffering end.
            callbackHandler.sendEmptyMessageDelayed(WHAT_TIME_OUT, TIMEOUT_MS);
        } else if(what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            callbackHandler.removeMessages(WHAT_TIME_OUT);
        }
        return false;
    }

    @Override
    public final void onPrepared(MediaPlayer player) {
        // Skipped entirely after a timeout; otherwise the pending timeout is removed before the
        // state update is posted.
        if (listener != null && !timedOut.get()) {
            callbackHandler.removeMessages(WHAT_TIME_OUT);
            AdUtils.PlayerScheduler.INSTANCE.post(new Runnable() {
                @Override
                public void run() {
                    i.a host = (i.a) listener;
                    // k is set to true first; a then becomes 2 unless it is 5, and goes on to 3
                    // when j is true.
                    host.this$0.k.set(true);
                    i view = host.this$0;
                    if (view.a != 5) {
                        view.a = 2;
                        view.a(2);
                        if (view.j.get()) {
                            view.a = 3;
                            view.a(3);
                        }
                    }
                }
            });
        }
    }

    @Override
    public final void onVideoSizeChanged(MediaPlayer player, final int w, final int h) {
        if (listener != null) {
            AdUtils.PlayerScheduler.INSTANCE.post(new Runnable() {
                @Override
                public void run() {
                    i.a host = (i.a) listener;
                    // Width and height go to a VideoSizeChangedTask on the main scheduler, and to
                    // g.a(w, h) when e is not null.
                    AdUtils.MainScheduler.INSTANCE.post(new VideoSizeChangedTask(host, w, h));
                    i view = host.this$0;
                    if (view.e != null) {
                        view.g.a(w, h);
                    }
                    int adIndex = view.m.adIndex;
                }
            });
        }
    }
}
