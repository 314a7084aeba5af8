/*
 * Error handler for the splash video. It removes the file from the splash cache entry named by
 * cacheKey, deletes it from disk and sends index 0 to the splash view's listener. It returns
 * false, so MediaPlayer treats the error as unhandled and goes on to call its completion listener.
 */
package com.jallalor.jizhang.mymoney;

import android.media.MediaPlayer;

import java.io.File;

public final class VideoErrorListener implements MediaPlayer.OnErrorListener {
    public final String filePath;
    public final String cacheKey;
    public final SplashAdView splashAdView;

    public VideoErrorListener(SplashAdView splashAdView, String filePath, String cacheKey) {
        this.splashAdView = splashAdView;
        this.filePath = filePath;
        this.cacheKey = cacheKey;
    }

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        File file = new File(filePath);
        SplashCache.getInstance().getCache(cacheKey).delete(file);
        FileUtils.deleteRecursively(file);
        if (splashAdView.listener != null) {
            ValueListener v = splashAdView.listener.get();
            if (v != null) v.onIndexChanged(0);
        }
        return false;
    }
}
