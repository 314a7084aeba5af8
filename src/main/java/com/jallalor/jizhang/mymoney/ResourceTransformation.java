/*
 * Turns a Resource into another one for a target width and height, and also acts as a CacheKey.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Context;

import androidx.annotation.NonNull;

public interface ResourceTransformation<T> extends CacheKey {

    @NonNull
    Resource<T> transform(@NonNull Context context, @NonNull Resource<T> resource, int outWidth, int outHeight);
}
