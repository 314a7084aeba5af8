/*
 * Loads a single splash ad and turns it into a NativeAdWrapper with a ready view. The finished
 * flag lets only the first of an error, a timeout or a success post its result to the main
 * handler, so at most one outcome reaches the listener. onSuccess picks the renderer from the ad's
 * renderType and prefers a cached local file over the remote URL; the marker callbacks then report
 * the outcome once the media is ready.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.norvabex.sspsdk.IQYNative;
import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.sspsdk.component.g.b;
import com.norvabex.sspsdk.component.imageview.QYNiceImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class SplashAd extends NativeAdLoader {

    public final Handler handler = new Handler(Looper.getMainLooper());
    public final AtomicBoolean finished = new AtomicBoolean(false);

    /*启动计时*/
    public final Runnable timeoutTask = new Runnable() {
        @Override
        public final void run() {
            // Code 11 marks a timeout, and onError skips the splash preload for it.
            SplashAd.this.onError(11, "splash time out.");
        }
    };

    public SplashAd(Context context, QyAdSlot adSlot, IQYNative.QYNativeAdListener listener) {
        super(context, adSlot, listener);
    }

    @Override
    public final void onError(int code, @NonNull String message) {
        // compareAndSet lets only the first call act, even when a timeout and a load error race;
        // every later call is ignored.
        if (finished.compareAndSet(false, true)) {
            if (listener != null) {
                mainHandler.post(new ErrorRunnable(this, code));
            }
            // Any failure except the timeout code 11 calls SplashAdProvider.preloadSplash with 100
            // when the slot supports pre-requests.
            if (code != 11 && adSlot.isSupportPreRequest()) {
                SplashAdProvider.preloadSplash(adSlot, 100);
            }
        }
    }

    @Override
    public final void onSuccess(@NonNull AdStrategy adSource) {
        List<AdInfo> infos = adSource.ads;
        // A null ads list returns silently without finishing, while an empty list reports error 9.
        if (infos == null) {
            return;
        }
        if (infos.isEmpty()) {
            onError(9, "no ad");
            return;
        }

        // Only the first ad is used.
        NativeAdWrapper wrapper = new NativeAdWrapper(context, adSlot, infos.get(0));
        NativeAdWrapper.AdMarker marker = new NativeAdWrapper.AdMarker() {

            @Override
            public final void onLoadSuccess() {

                // Success goes through the same finished flag as errors, so a success arriving
                // after a timeout is dropped.
                if (finished.compareAndSet(false, true)) {
                    List internals = new ArrayList<>();
                    internals.add(wrapper);
                    if (listener != null) {
                        mainHandler.post(new NativeAdLoadTask(SplashAd.this, internals));
                    }
                }
            }

            @Override
            public final void onLoadFailed(String message) {
                SplashAd.this.onError(9, message);
            }
        };

        String type = wrapper.adInfo.getRenderType();
        String url = wrapper.adInfo.fileUrl;
        if ("video".equals(type)) {
            wrapper.videoView = new b(wrapper.context, 1);
            // The cached path is used only when it is non-null and the file exists; otherwise the
            // remote url is passed instead.
            String localPath = SplashCache.getInstance().resolveCachedPath(url, type);
            if (localPath == null) {
                wrapper.videoView.a(url);
            } else if (!AppUtils.fileExists(localPath)) {
                wrapper.videoView.a(url);
            } else {
                wrapper.videoView.a(localPath);
            }
            MediaPlayer mediaPlayer = wrapper.videoView.f.i;
            if (mediaPlayer != null) {
                // The player is muted by setting both volume channels to zero.
                mediaPlayer.setVolume(0.0F, 0.0F);
            }
            wrapper.videoView.f.j = new VideoPreparedListener(wrapper, marker);
            wrapper.videoView.f.l = new VideoErrorListener(wrapper, url, type, marker);
            wrapper.adView = wrapper.videoView;
        } else if ("image".equals(type)) {

            ImageView v = null;
            String localPath = SplashCache.getInstance().resolveCachedPath(url, type);
            // A cached image file is shown at once and success is reported immediately; otherwise
            // QYNiceImageView loads the url, and ImageLoadCallback reports the result through the
            // marker.
            if (!AdUtils.isNullOrBlank(localPath)) {
                if (AppUtils.fileExists(localPath)) {
                    ImageView imageView = new ImageView(wrapper.context);
                    imageView.setImageURI(Uri.fromFile(new File(localPath)));
                    marker.onLoadSuccess();
                    v = imageView;
                }
            }

            if (v == null) {
                QYNiceImageView niceImageView = new QYNiceImageView(wrapper.context);
                v = niceImageView;
                niceImageView.a(url);
                niceImageView.a(new ImageLoadCallback(wrapper, marker));
            }
            v.setScaleType(ImageView.ScaleType.CENTER_CROP);
            wrapper.adView = v;
        } else {
            // Any renderType other than video or image, including an empty one, ends with error 9.
            onError(9, "not support render");
        }
    }
}
