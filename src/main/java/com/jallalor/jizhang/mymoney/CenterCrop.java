/*
 * A bitmap transformation that passes the pool, bitmap and target size to ae.a. Every instance is
 * equal to every other and has one fixed hash. Each one writes the same class-name bytes into a
 * MessageDigest.
 */
package com.jallalor.jizhang.mymoney;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

public class CenterCrop extends fd {

    public static final byte[] b = "com.bumptech.glide.load.resource.bitmap.CenterCrop".getBytes(s8.a);

    @Override
    public Bitmap a(@NonNull xa pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return ae.a(pool, toTransform, outWidth, outHeight);
    }

    @Override
    public boolean equals(Object obj) {
        // Equality ignores state, which matches the constant hashCode below.
        return obj instanceof CenterCrop;
    }

    @Override
    public int hashCode() {
        return -599754482;
    }

    @Override
    public void a(@NonNull MessageDigest messageDigest) {
        messageDigest.update(b);
    }
}
