/*
 * Rounds a bitmap's corners with a fixed radius through TransformationUtils.roundedCorners and
 * ignores the requested output size. equals and hashCode depend only on the radius.
 * updateDiskCacheKey writes the ID bytes followed by the radius, so transformations with equal
 * radii share cache keys.
 */
package com.jallalor.jizhang.mymoney;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public final class RoundedCornersTransformation extends BitmapTransformation {
    public static final byte[] ID = "com.bumptech.glide.load.resource.bitmap.RoundedCorners".getBytes(CacheKey.CHARSET);

    public final int radius;

    public RoundedCornersTransformation(int radius) {
        // A radius of 0 or less fails FileUtils.checkArgument.
        FileUtils.checkArgument(radius > 0, "roundingRadius must be greater than 0.");
        this.radius = radius;
    }

    @Override
    public Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.roundedCorners(pool, toTransform, radius);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof RoundedCornersTransformation) {
            RoundedCornersTransformation other = (RoundedCornersTransformation) o;
            return radius == other.radius;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return CoreUtils.hashInt(radius) * 31 - 569625254;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID);
        // The radius is written as 4 big-endian bytes, so 16 becomes 00 00 00 10.
        messageDigest.update(ByteBuffer.allocate(4).putInt(radius).array());
    }
}
