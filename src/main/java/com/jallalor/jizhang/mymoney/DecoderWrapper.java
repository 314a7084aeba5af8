/*
 * A ResourceDecoder that accepts every FrameDecoder source and turns its next frame into a Bitmap
 * resource with the given pool.
 */
package com.jallalor.jizhang.mymoney;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

public final class DecoderWrapper implements ResourceDecoder<FrameDecoder, Bitmap> {
    public final BitmapPool pool;

    public DecoderWrapper(BitmapPool pool) {
        this.pool = pool;
    }

    @Override
    public Resource<Bitmap> decode(@NonNull FrameDecoder source, int outWidth, int outHeight, @NonNull OptionMap options) {
        // The requested width, height and options are ignored; the frame is used at whatever size
        // nextFrame returns.
        return BitmapResourceFactory.obtain(source.nextFrame(), pool);
    }

    @Override
    public boolean handles(@NonNull FrameDecoder source, @NonNull OptionMap options) {
        return true;
    }
}
