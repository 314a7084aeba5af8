/*
 * Adapts a bitmap transformation to GIF drawables. It runs the wrapped transformation on the
 * drawable's first frame and passes the wrapped transformation and the resulting bitmap to
 * drawable.a.a.a. It then returns the same resource it was given. Equality, hash code and disk
 * cache key all delegate to the wrapped transformation, so wrappers around equal transformations
 * compare equal and produce the same key.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import java.security.MessageDigest;

public class GifFrameTransformation implements ResourceTransformation<GifDrawable> {
    public final ResourceTransformation<Bitmap> bitmapTransformation;

    public GifFrameTransformation(ResourceTransformation<Bitmap> wrapped) {
        // Rejects a null wrapped transformation through FileUtils.requireNonNull before the field
        // is set.
        FileUtils.requireNonNull(wrapped, "Argument must not be null");
        this.bitmapTransformation = wrapped;
    }

    @NonNull
    @Override
    public Resource<GifDrawable> transform(@NonNull Context context,
                                           @NonNull Resource<GifDrawable> resource,
                                           int outWidth,
                                           int outHeight) {
        GifDrawable drawable = resource.get();

        BitmapPool bitmapPool = ImageLoader2.get(context).bitmapPool;

        Bitmap firstBitmap = drawable.b();

        // Transform the first frame and hand the result to the drawable's frame loader.
        Resource<Bitmap> firstFrame = new BitmapResource(firstBitmap, bitmapPool);

        Resource<Bitmap> transformedFrame =
                bitmapTransformation.transform(context, firstFrame, outWidth, outHeight);


        // The first frame is recycled only when the transformation returned a different resource;
        // recycling the same resource would free the bitmap that is about to be handed on.
        if (!firstFrame.equals(transformedFrame)) {
            firstFrame.recycle();
        }

        Bitmap transformedBitmap = transformedFrame.get();

        drawable.a.a.a(bitmapTransformation, transformedBitmap);

        // The input resource is returned rather than a new one, so callers keep the same
        // GifDrawable with its updated frame.
        return resource;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof GifFrameTransformation) {
            GifFrameTransformation other = (GifFrameTransformation) o;
            return bitmapTransformation.equals(other.bitmapTransformation);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return bitmapTransformation.hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        bitmapTransformation.updateDiskCacheKey(messageDigest);
    }
}
