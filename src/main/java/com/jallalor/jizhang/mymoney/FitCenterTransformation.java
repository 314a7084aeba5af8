/*
 * Scales a bitmap to fit centred within the requested size, and identifies itself in cache keys by
 * a fixed byte string.
 */
package com.jallalor.jizhang.mymoney;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

public class FitCenterTransformation extends BitmapTransformer {
    /**
     * These bytes are all that updateDigest contributes, so every instance yields the same key
     * part.
     */
    public static final byte[] ID_BYTES =
            "com.bumptech.glide.load.resource.bitmap.FitCenter".getBytes(DigestKey.CHARSET);

    @Override
    public Bitmap transform(@NonNull ReusableBitmapPool pool,
                               @NonNull Bitmap toTransform,
                               int outWidth, int outHeight) {

        return BitmapTransforms.fitCenter(pool, toTransform, outWidth, outHeight);
    }

    @Override
    public boolean equals(Object object) {
        // Any two instances are equal, so hashCode returns one constant to stay consistent with
        // equals.
        return object instanceof FitCenterTransformation;
    }

    @Override
    public int hashCode() {
        return 1572326941;
    }

    @Override
    public void updateDigest(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
    }
}
