package com.jallalor.jizhang.mymoney;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A resource that wraps a {@link Bitmap} resource and hands out {@link BitmapDrawable}s for it.
 */
public final class BitmapDrawableResource implements Resource<BitmapDrawable>, Recyclable {
    public final Resource<Bitmap> bitmapResource;
    public final Resources resources;

    /**
     * Returns a new {@link BitmapDrawableResource} wrapping the given {@link Bitmap} resource if the
     * given resource is non-null, and null otherwise.
     *
     * @param bitmapResource The resource to wrap.
     */
    @Nullable
    public static Resource<BitmapDrawable> create(@NonNull Resources resources, @Nullable Resource<Bitmap> bitmapResource) {
        if (bitmapResource == null) {
            return null;
        }
        return new BitmapDrawableResource(resources, bitmapResource);
    }

    /**
     * Both resources and bitmapResource are checked before they are stored.
     */
    public BitmapDrawableResource(@NonNull Resources resources, @NonNull Resource<Bitmap> bitmapResource) {
        FileUtils.requireNonNull(resources, "Argument must not be null");
        this.resources = resources;
        FileUtils.requireNonNull(bitmapResource, "Argument must not be null");
        this.bitmapResource = bitmapResource;
    }

    /**
     * Returns {@link BitmapDrawable}.
     */
    @NonNull
    @Override
    public Class<BitmapDrawable> getResourceClass() {
        return BitmapDrawable.class;
    }

    @NonNull
    @Override
    public BitmapDrawable get() {
        // Every call returns a new BitmapDrawable around whatever bitmapResource.get() returns;
        // drawables are not cached.
        return new BitmapDrawable(resources, bitmapResource.get());
    }

    @Override
    public int getSize() {
        // Size and recycle are passed straight to the wrapped bitmap resource.
        return bitmapResource.getSize();
    }

    @Override
    public void recycle() {
        bitmapResource.recycle();
    }

    @Override
    public void initialize() {
        // initialize is forwarded only when the wrapped resource is Recyclable; otherwise it does
        // nothing.
        Resource<Bitmap> bitmapRes = bitmapResource;
        if (bitmapRes instanceof Recyclable) {
            ((Recyclable) bitmapRes).initialize();
        }
    }
}
