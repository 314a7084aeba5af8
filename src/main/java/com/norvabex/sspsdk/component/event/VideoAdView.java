/*
 * Render view for a native video ad that turns the player's integer states into calls on the ad's
 * video listener and on AdEventDispatcher. It also sets the volume, and starts or pauses playback
 * as the view is shown, hidden, attached, detached or loses focus. The attached flag, firstStart
 * and playOption are shared between the state handler, the visibility listener and the window
 * hooks. The callback, set by VideoPlayerView.setRenderView, must be present before the view is
 * attached, since every lifecycle hook and state branch reads callback.getRenderer() without a
 * null check. A volume and connectivity monitor is registered once playback starts and
 * unregistered on error, pause, completion and detach.
 */
package com.norvabex.sspsdk.component.event;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.MainThread;

import com.norvabex.sspsdk.IQyNativeAd;
import com.norvabex.sspsdk.QyVideoPlayOption;
import com.jallalor.jizhang.mymoney.AdEvent;
import com.jallalor.jizhang.mymoney.AdEventDispatcher;
import com.jallalor.jizhang.mymoney.AdInfo;
import com.jallalor.jizhang.mymoney.BaseNativeAd;
import com.jallalor.jizhang.mymoney.BaseNativeAd$VideoCallback;
import com.jallalor.jizhang.mymoney.ExtraKey;
import com.jallalor.jizhang.mymoney.NetworkStateUtil;
import com.jallalor.jizhang.mymoney.PlaceholderInterface;
import com.jallalor.jizhang.mymoney.StringUtil;
import com.jallalor.jizhang.mymoney.VideoPlayerControls;
import com.jallalor.jizhang.mymoney.ViewVisibilityMonitor;
import com.jallalor.jizhang.mymoney.VolumeNetworkMonitor;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * {@link PlayerViewBase} that forwards the player events of a native video ad to its listener.
 */
public final class VideoAdView extends PlayerViewBase {
    /**
     * Cast to BaseNativeAd$VideoCallback wherever it is used, so another implementation fails with
     * ClassCastException; its this$0 native ad supplies the videoAdListener that receives
     * notifications.
     */
    public PlaceholderInterface adListener;

    /**
     * Monitor that state 4 registers with volumeCallback and windowCallback, and that
     * releasePlayer unregisters.
     */
    public final VolumeNetworkMonitor player;
    /**
     * When true, state 1 sets both channels to 0; otherwise the current system volume is applied.
     */
    public boolean muted = true;
    /**
     * ALWAYS lets playIfAllowed play on any network and keeps playback going through connectivity
     * loss; WIFI plays only while NetworkStateUtil.isSwitchOn() is true.
     */
    public QyVideoPlayOption playOption = QyVideoPlayOption.ALWAYS;
    public ViewVisibilityMonitor tracker;

    /**
     * Cleared by the first state 4, which reports start and sends AD_EVENT_START; every later
     * state 4 reports a continue instead.
     */
    public final AtomicBoolean firstStart = new AtomicBoolean(true);
    /**
     * True while the view is hidden, detached or unfocused, and false after it is attached or
     * shown. Playback is only started while it is false, so the initial true blocks play until one
     * of those hooks runs.
     */
    public final AtomicBoolean attached = new AtomicBoolean(true);
    /**
     * Applies every reported volume to both channels, and does nothing until a callback is set.
     */
    public final VolumeNetworkMonitor.VolumeListener volumeCallback = new VolumeNetworkMonitor.VolumeListener() {
        @Override
        public void onVolumeChanged(float volume) {
            if (callback == null) {
                return;
            }

            callback.setVolume(volume, volume);
        }
    };
    /**
     * Pauses on connectivity loss unless playOption is ALWAYS; regained connectivity does not
     * resume playback.
     */
    public final VolumeNetworkMonitor.ConnectivityListener windowCallback = new VolumeNetworkMonitor.ConnectivityListener() {

        @Override
        public void onConnectivityChanged(boolean isAvailable) {
            if (!isAvailable && playOption != QyVideoPlayOption.ALWAYS) {
                notifyPause();
            }
        }
    };

    @Override
    public void setCallback(VideoPlayerControls callback) {
        this.callback = callback;
    }

    public VideoAdView(Context context) {
        super(context);

        player = new VolumeNetworkMonitor(context);
    }

    /**
     * Runs on the main thread, posted by VideoPlayerView.setState. States 6, 7, 9, 10 and 11, and
     * any other code, fall to default and are ignored.
     */
    @Override
    @MainThread
    public void onStateChanged(int state) {
        switch (state) {
            // -1 reports onVideoError with both codes 0, then unregisters the volume and
            // connectivity monitor.
            case -1: {
                int adState = this.callback.getRenderer().adState;
                if (adListener != null) {
                    BaseNativeAd nativeAd = ((BaseNativeAd$VideoCallback) adListener).this$0;
                    IQyNativeAd.IQyVideoAdListener videoAdListener = nativeAd.videoAdListener;
                    if (videoAdListener != null) {
                        videoAdListener.onVideoError(nativeAd, 0, 0);
                    }
                }

                releasePlayer();
                break;
            }
            case 1: {
                int adState = this.callback.getRenderer().adState;
                if (muted) {
                    callback.setVolume(0f, 0f);
                } else {
                    float volume = VolumeNetworkMonitor.getCurrentVolume();
                    callback.setVolume(volume, volume);
                }
                break;
            }
            case 2: {
                int adState = this.callback.getRenderer().adState;
                if (adListener != null) {
                    BaseNativeAd nativeAd = ((BaseNativeAd$VideoCallback) adListener).this$0;
                    IQyNativeAd.IQyVideoAdListener videoAdListener = nativeAd.videoAdListener;
                    if (videoAdListener != null) {
                        videoAdListener.onVideoLoad(nativeAd);
                    }
                }
                break;
            }
            // 3 only tries to play, subject to visibility and playOption.
            case 3: {
                int adState = this.callback.getRenderer().adState;

                playIfAllowed();
                break;
            }
            case 4: {
                int adState = this.callback.getRenderer().adState;
                if (firstStart.getAndSet(false)) {
                    if (adListener != null) {
                        AdInfo ad = callback.getRenderer();
                        BaseNativeAd$VideoCallback videoCallback = (BaseNativeAd$VideoCallback) adListener;
                        // Sets the value 2 in the native ad's flags and lets the ad react before
                        // the start event is sent.
                        videoCallback.this$0.flags |= 2;
                        videoCallback.this$0.onFlagsChanged();
                        // Holds the container's coordinate and its size as width_height, e.g.
                        // 720_405; both are skipped when the ad has no container, which leaves the
                        // map empty.
                        HashMap map = new HashMap<>(2);
                        ViewGroup container = videoCallback.this$0.adContainer;
                        if (container != null) {
                            map.put(ExtraKey.KEY_VIEW_COORDINATE, StringUtil.getViewCoordinate(container));
                            map.put(ExtraKey.KEY_AD_VIEW_RECT, videoCallback.this$0.adContainer.getWidth() + "_" + videoCallback.this$0.adContainer.getHeight());
                        }
                        AdEventDispatcher.getInstance();
                        AdEventDispatcher.sendEvent(ad, AdEvent.AD_EVENT_START, map);
                        BaseNativeAd nativeAd = videoCallback.this$0;
                        IQyNativeAd.IQyVideoAdListener videoAdListener = nativeAd.videoAdListener;
                        if (videoAdListener != null) {
                            videoAdListener.onVideoAdStartPlay(nativeAd);
                        }
                    }
                } else {
                    if (adListener != null) {
                        BaseNativeAd nativeAd = ((BaseNativeAd$VideoCallback) adListener).this$0;
                        IQyNativeAd.IQyVideoAdListener videoAdListener = nativeAd.videoAdListener;
                        if (videoAdListener != null) {
                            videoAdListener.onVideoAdContinuePlay(nativeAd);
                        }
                    }
                }

                // Listeners are assigned before register so the monitor has them when it begins
                // reporting; every later state 4 reassigns them and registers again.
                player.volumeListener = volumeCallback;
                player.connectivityListener = windowCallback;
                player.register();
                break;
            }
            case 5: {
                int adState = this.callback.getRenderer().adState;
                if (adListener != null) {
                    BaseNativeAd nativeAd = ((BaseNativeAd$VideoCallback) adListener).this$0;
                    IQyNativeAd.IQyVideoAdListener videoAdListener = nativeAd.videoAdListener;
                    if (videoAdListener != null) {
                        videoAdListener.onVideoAdPaused(nativeAd);
                    }
                }

                // Pausing unregisters the monitor; it is registered again on the next state 4.
                releasePlayer();
                break;
            }
            case 8: {
                int adState = this.callback.getRenderer().adState;
                if (adListener != null) {
                    AdInfo ad = callback.getRenderer();
                    BaseNativeAd$VideoCallback videoCallback = (BaseNativeAd$VideoCallback) adListener;
                    AdEventDispatcher.getInstance();
                    AdEventDispatcher.sendEvent(ad, AdEvent.AD_EVENT_COMPLETE, null);
                    BaseNativeAd nativeAd = videoCallback.this$0;
                    IQyNativeAd.IQyVideoAdListener videoAdListener = nativeAd.videoAdListener;
                    if (videoAdListener != null) {
                        videoAdListener.onVideoAdComplete(nativeAd);
                    }
                }

                releasePlayer();
                break;
            }
            default:
                break;
        }
    }

    /**
     * Forwards each tick to AdEventDispatcher.updateProgress and to onProgressUpdate, with max as
     * the duration and progress as the current position; remaining is unused. A set adListener
     * also needs a set callback, since callback.getRenderer() is read unguarded.
     */
    @Override
    public void onProgress(final int progress, final int max, final int remaining) {
        if (adListener != null) {
            AdInfo ad = callback.getRenderer();
            long duration = max;
            long current = progress;
            BaseNativeAd$VideoCallback videoCallback = (BaseNativeAd$VideoCallback) adListener;
            AdEventDispatcher.getInstance().updateProgress(ad, (int) current);
            BaseNativeAd nativeAd = videoCallback.this$0;
            IQyNativeAd.IQyVideoAdListener videoAdListener = nativeAd.videoAdListener;
            if (videoAdListener != null) {
                videoAdListener.onProgressUpdate(nativeAd, duration, current);
            }
        }
    }

    @Override
    public void onSizeChanged(int w, int h) {
    }

    @Override
    public void onRelease() {
    }

    @Override
    public void onPrepare() {
    }

    /**
     * Plays only with a callback, attached false, and either ALWAYS or WIFI with
     * NetworkStateUtil.isSwitchOn(). Because && binds tighter than ||, ALWAYS needs no network
     * check. For example, WIFI with the switch off leaves allowed false, and any other option
     * never plays here.
     */
    public void playIfAllowed() {
        if (callback == null) {
            return;
        }

        boolean allowed = false;
        if (!attached.get()) {
            allowed = playOption.equals(QyVideoPlayOption.ALWAYS) || playOption.equals(QyVideoPlayOption.WIFI) && NetworkStateUtil.isSwitchOn();
        }

        if (allowed) {
            callback.play();
        }
    }

    /**
     * Creates the visibility monitor once, with argument 1f, and reuses it; each call starts
     * monitoring with trackerListener.
     */
    public void startTracker() {
        if (tracker == null) {
            tracker = new ViewVisibilityMonitor(this, 1f);
        }

        tracker.startMonitoring(trackerListener);
    }

    /**
     * Visibility changes toggle attached and then play or pause, so the flag must change before
     * playIfAllowed reads it.
     */
    public final ViewVisibilityMonitor.VisibilityListener trackerListener = new ViewVisibilityMonitor.VisibilityListener() {

        @Override
        public void onVisible() {
            int adState = callback.getRenderer().adState;
            attached.set(false);

            playIfAllowed();
        }

        @Override
        public void onInvisible() {
            int adState = callback.getRenderer().adState;
            attached.set(true);

            notifyPause();
        }
    };

    /**
     * tracker is null before the first startTracker, and then nothing is stopped.
     */
    public void stopTracker() {
        if (tracker != null) {
            tracker.stopMonitoring();
        }
    }

    public void releasePlayer() {
        if (player != null) {
            player.unregister();
        }
    }

    /**
     * Asks the player to stop, which VideoPlayerView turns into a pause transition such as 4 to 5;
     * it does nothing without a callback.
     */
    public void notifyPause() {
        if (callback != null) {
            callback.stop();
        }
    }

    /* frame life hooks */

    @Override
    public void onAttachedToWindow() {
        // Clears attached and starts visibility tracking; playback itself waits for onVisible or
        // state 3.
        super.onAttachedToWindow();

        int adState = callback.getRenderer().adState;
        attached.set(false);
        startTracker();
    }

    /**
     * Marks the view hidden, stops tracking, unregisters the monitor and pauses, so a detached
     * view neither plays nor listens.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        int adState = callback.getRenderer().adState;
        attached.set(true);
        stopTracker();
        releasePlayer();

        notifyPause();
    }

    /**
     * Focus plus a VISIBLE window resumes tracking; losing either marks the view hidden and
     * pauses.
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        int adState = callback.getRenderer().adState;
        super.onWindowFocusChanged(hasWindowFocus);

        if (hasWindowFocus && getWindowVisibility() == View.VISIBLE) {
            attached.set(false);
            startTracker();
        } else {
            attached.set(true);
            stopTracker();

            notifyPause();
        }
    }

    /**
     * A temporary detach behaves like a detach but does not unregister the monitor;
     * onFinishTemporaryDetach resumes tracking.
     */
    @Override
    public void onStartTemporaryDetach() {
        int adState = callback.getRenderer().adState;
        attached.set(true);
        super.onStartTemporaryDetach();
        stopTracker();

        notifyPause();
    }

    @Override
    public void onFinishTemporaryDetach() {
        int adState = callback.getRenderer().adState;
        super.onFinishTemporaryDetach();
        attached.set(false);
        startTracker();
    }
}
