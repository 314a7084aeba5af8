package com.jallalor.jizhang.mymoney;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * Once playback is ready, sizes the splash video to cover the whole screen and sends state 1 to
 * the listener.
 */
public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final SplashAdView splashAdView;

    public VideoPreparedListener(SplashAdView splashAdView) {
        this.splashAdView = splashAdView;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        mediaPlayer.getVideoHeight();
        mediaPlayer.getVideoWidth();

        SplashAdView splashAdView = this.splashAdView;
        int videoWidth = mediaPlayer.getVideoWidth();
        int videoHeight = mediaPlayer.getVideoHeight();
        int screenWidth = AdUtils.getScreenWidth(splashAdView.getContext());
        WindowManager windowManager = (WindowManager) splashAdView.getContext().getSystemService(Context.WINDOW_SERVICE);
        // Stays 0 without a window manager. The height scale is then 0, so the width alone
        // decides.
        int screenHeight = 0;
        if (windowManager != null) {
            Display display = windowManager.getDefaultDisplay();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            display.getRealMetrics(displayMetrics);
            screenHeight = displayMetrics.heightPixels;
        }

        // Taking the larger scale fills the screen and crops the overflow. A 1080x2340 screen and
        // a 1280x720 video give scales 0.84 and 3.25, so the view becomes 4160x2340.
        double xScale = screenWidth * 1.0D / videoWidth;
        double yScale = (float) screenHeight * 1.0D / videoHeight;
        double scale = Math.max(xScale, yScale);

        View videoView = splashAdView.videoView;
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) videoView.getLayoutParams();
        // 17 is Gravity.CENTER, so the overflow is cropped evenly on both sides.
        layoutParams.gravity = 17;
        // Adding 0.5 before the cast rounds to the nearest pixel.
        layoutParams.width = (int) (videoWidth * scale + 0.5D);
        layoutParams.height = (int) (videoHeight * scale + 0.5D);
        videoView.setLayoutParams(layoutParams);

        if (splashAdView.listener != null) {
            ValueListener v = splashAdView.listener.get();
            if (v != null) v.onIndexChanged(1);
        }
    }
}
