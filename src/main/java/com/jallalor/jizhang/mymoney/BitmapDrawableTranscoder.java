/*
 * Turns a decoded Bitmap resource into a BitmapDrawable resource, using the Resources given at
 * construction. The constructor rejects null Resources through FileUtils.requireNonNull. transcode
 * passes the work to LazyBitmapDrawableResource.obtain and ignores the options.
 */
package com.jallalor.jizhang.mymoney;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class BitmapDrawableTranscoder implements ResourceTranscoder<Bitmap, BitmapDrawable> {
    public final Resources resources;

    public BitmapDrawableTranscoder(@NonNull Resources resources) {
        FileUtils.requireNonNull(resources, "Argument must not be null");
        this.resources = resources;
    }

    @Nullable
    @Override
    public Resource<BitmapDrawable> transcode(@NonNull Resource<Bitmap> toTranscode,
            @NonNull OptionMap options) {
        return LazyBitmapDrawableResource.obtain(resources, toTranscode);
    }
}
