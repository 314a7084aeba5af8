/*
 * Encodes a BitmapDrawable by unwrapping its Bitmap into a PooledBitmapResource tied to bitmapPool
 * and handing that to a Bitmap encoder. Both the encoded output and the encode strategy come
 * entirely from that delegate.
 */
package com.jallalor.jizhang.mymoney;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import androidx.annotation.NonNull;

import java.io.File;

public class BitmapDrawableEncoder implements FileEncoder<BitmapDrawable> {
    public final BitmapPool bitmapPool;
    public final FileEncoder<Bitmap> delegate;

    public BitmapDrawableEncoder(BitmapPool bitmapPool, FileEncoder<Bitmap> fileEncoder) {
        this.bitmapPool = bitmapPool;
        this.delegate = fileEncoder;
    }

    @Override
    public boolean encode(@NonNull Resource<BitmapDrawable> resource, @NonNull File file, @NonNull OptionMap options) {
        // The delegate's success flag is returned unchanged.
        return this.delegate.encode(new PooledBitmapResource(resource.get().getBitmap(), this.bitmapPool), file, options);
    }

    @Override
    @NonNull
    public EncodeStrategy getEncodeStrategy(@NonNull OptionMap options) {
        return this.delegate.getEncodeStrategy(options);
    }
}
