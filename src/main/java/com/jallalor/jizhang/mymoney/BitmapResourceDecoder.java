/*
 * Pass-through decoder: it accepts every Bitmap and wraps it as-is in a BitmapResource, ignoring
 * the requested width, height and options.
 */
package com.jallalor.jizhang.mymoney;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

public final class BitmapResourceDecoder implements ResourceDecoder<Bitmap, Bitmap> {

    public static final class BitmapResource implements Resource<Bitmap> {
        public final Bitmap bitmap;

        public BitmapResource(@NonNull Bitmap bitmap2) {
            this.bitmap = bitmap2;
        }

        @Override
        @NonNull
        public Class<Bitmap> getResourceClass() {
            return Bitmap.class;
        }

        @Override
        @NonNull
        public Bitmap get() {
            return this.bitmap;
        }

        @Override
        public int getSize() {
            return CoreUtils.getBitmapSize(this.bitmap);
        }

        /**
         * Recycling does nothing, so the bitmap is neither freed nor returned to a pool when the
         * resource is released.
         */
        @Override
        public void recycle() {
        }
    }

    @Override
    public boolean handles(@NonNull Bitmap bitmap, @NonNull OptionMap options) {
        // Always true, so this decoder is chosen for any Bitmap input.
        return true;
    }

    @Override
    public Resource<Bitmap> decode(@NonNull Bitmap bitmap, int width, int height, @NonNull OptionMap options) {
        return new BitmapResource(bitmap);
    }
}
