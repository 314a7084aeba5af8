package com.jallalor.jizhang.mymoney;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

/**
 * A {@link BitmapStore} that keeps no bitmaps: bitmaps put into it are recycled and every request
 * creates a new one.
 */
public class BitmapPoolAdapter implements BitmapStore {

  @Override
  public void clearMemory() {
  }

  @Override
  public void trimMemory(int level) {
    // Do nothing.
  }

  /**
   * The bitmap is recycled right away, so callers must not use it after put.
   */
  @Override
  public void put(Bitmap bitmap) {
    bitmap.recycle();
  }

  /**
   * This class does not really cache {@link Bitmap}, so this method always returns a new
   * {@link Bitmap}.
   */
  @Override
  @NonNull
  public Bitmap getUncleared(int width, int height, Bitmap.Config config) {
    // Every call allocates a new bitmap; nothing is reused between requests.
    return Bitmap.createBitmap(width, height, config);
  }

  @NonNull
  @Override
  public Bitmap get(int width, int height, Bitmap.Config config) {
    return Bitmap.createBitmap(width, height, config);
  }
}
