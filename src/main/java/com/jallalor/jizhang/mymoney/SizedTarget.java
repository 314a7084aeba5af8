/*
 * Base image target that always reports Integer.MIN_VALUE for both width and height, the value the
 * constructor's message calls Target#SIZE_ORIGINAL. It stores the Request2 set on it and leaves
 * the load and lifecycle callbacks empty for subclasses to override.
 */
package com.jallalor.jizhang.mymoney;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class SizedTarget<T> implements ImageTarget<T> {
    public final int width;
    public final int height;
    @Nullable
    public Request2 request;

    public SizedTarget() {
        // The check runs on constant values, so it either passes for every instance or fails for
        // every construction.
        if (!CoreUtils.isValidDimensions(Integer.MIN_VALUE, Integer.MIN_VALUE)) {
            throw new IllegalArgumentException("Width and height must both be > 0 or Target#SIZE_ORIGINAL,"
                    + " but given width: " + Integer.MIN_VALUE + " and height: " + Integer.MIN_VALUE);
        }
        this.width = Integer.MIN_VALUE;
        this.height = Integer.MIN_VALUE;
    }

    @Override
    public final void setRequest(@Nullable Request2 request) {
        this.request = request;
    }

    @Nullable
    @Override
    public final Request2 getRequest() {
        return request;
    }

    @Override
    public final void getSize(@NonNull SizeCallback cb) {
        // The size callback is answered at once with the stored size, so removeSizeCallback has
        // nothing pending to remove.
        cb.onSizeReady(width, height);
    }

    @Override
    public void onLoadStarted(@Nullable Drawable placeholder) {
    }

    @Override
    public final void removeSizeCallback(@NonNull SizeCallback cb) {
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }
}
