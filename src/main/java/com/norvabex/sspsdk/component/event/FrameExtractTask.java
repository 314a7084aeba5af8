/*
 * Runs off the main thread to take the first frame of the player's video as a cover image, shrink
 * it, and hand it back to the main thread. Network URLs go through the setDataSource overload that
 * takes a header table, here an empty one; any other string is treated as a local path. A failure
 * leaves the bitmap null, but CoverImageTask is still posted, so videoState.coverBitmap is set
 * either way.
 */
package com.norvabex.sspsdk.component.event;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import com.jallalor.jizhang.mymoney.AdUtils;

import java.util.Hashtable;

/**
 * The runnable to extract the video's first frame as cover image.
 */
public final class FrameExtractTask implements Runnable {

  /**
   * The player to work for.
   */
  private final BannerVideoPlayer player;

  public FrameExtractTask(BannerVideoPlayer player) {
    this.player = player;
  }

  @Override
  public void run() {
    final String source = player.videoUrl;
    Bitmap bitmap = null;

    // Closest sync frame to the requested time.
    final int PCM_S16LE_S174MS = MediaMetadataRetriever.OPTION_CLOSEST_SYNC;

    MediaMetadataRetriever metadataRetriever = new MediaMetadataRetriever();
    try {
      if (source.startsWith("http://") || source
          .startsWith("https://") || source
          .startsWith("widevine://")) {
        Hashtable headers = new Hashtable();

        metadataRetriever.setDataSource(source, headers);
      } else {
        metadataRetriever.setDataSource(source);
      }
      bitmap = metadataRetriever.getFrameAtTime(0, PCM_S16LE_S174MS);
    } catch (IllegalArgumentException e) {
      e.printStackTrace();
    } catch (RuntimeException e) {
      e.printStackTrace();
    } finally {
      try {
        // The retriever is released even after a failure, and an error during release is only
        // printed.
        metadataRetriever.release();
      } catch (RuntimeException e) {
        e.printStackTrace();
      }
    }

    if (bitmap != null) {
      final int maxSize = 512;

      int width = bitmap.getWidth();
      int height = bitmap.getHeight();
      int maxThumbSize = Math.max(width, height);
      // Scales the longer side down to 512 and keeps the aspect ratio. For example, 1920x1080
      // gives a ratio of 0.2667 and a result of 512x288; images already within 512 are left as
      // they are.
      if (maxThumbSize > maxSize) {
        float ratio = (float) maxSize / maxThumbSize;
        bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(width * ratio),
            Math.round(ratio * height), true);
      }
    }

    AdUtils.MainThreadExecutor executor = AdUtils.MainThreadHolder.instance;
    AdUtils.MainThreadExecutor.post(new CoverImageTask(player, bitmap));
  }
}
