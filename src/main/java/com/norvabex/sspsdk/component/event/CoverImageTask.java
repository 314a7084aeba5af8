package com.norvabex.sspsdk.component.event;

import android.graphics.Bitmap;

/**
 * The runnable to set the cover image on main thread.
 */
public final class CoverImageTask implements Runnable {

  /**
   * The player to set image.
   */
  private final BannerVideoPlayer player;
  /**
   * Cover image of the video.
   */
  private final Bitmap bitmap;

  public CoverImageTask(BannerVideoPlayer player, Bitmap bitmap) {
    this.player = player;
    this.bitmap = bitmap;
  }

  /**
   * Runs on the main thread because it touches views. A null bitmap is still stored, but the cover
   * view is left unchanged.
   */
  @Override
  public void run() {
    player.videoState.coverBitmap = bitmap;
    if (bitmap != null) {
      player.coverImage.setImageBitmap(bitmap);
    }
  }
}
