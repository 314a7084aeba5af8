/*
 * Abstract frame layout that a VideoPlayerView drives: the abstract methods tell it of state
 * changes, size changes, progress, release and preparation. It keeps the VideoPlayerControls it
 * can use to command the player back.
 */
package com.norvabex.sspsdk.component.event;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.annotation.RestrictTo;

import com.jallalor.jizhang.mymoney.VideoPlayerControls;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public abstract class PlayerViewBase extends FrameLayout {

    public VideoPlayerControls callback;

    public PlayerViewBase(Context context) {
        super(context);
    }

    /**
     * Set a callback to {@link PlayerViewBase}.
     */
    public void setCallback(VideoPlayerControls callback) {
        this.callback = callback;
    }

    public abstract void onStateChanged(int state);

    public abstract void onSizeChanged(int w, int h);

    public abstract void onProgress(int progress, int max, int remaining);

    public abstract void onRelease();

    public abstract void onPrepare();
}
