/*
 * Wraps a GifDrawable as a cached resource: initialize readies it for drawing, getSize reports its
 * memory cost, and recycle stops playback and hands its first frame and frame requests back to
 * their pools.
 */
package com.jallalor.jizhang.mymoney;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.resource.gif.GifDrawable;

public class GifDrawableResource extends DrawableResource<GifDrawable> implements Recyclable {

    public GifDrawableResource(GifDrawable drawable) {
        super(drawable);
    }

    @Override
    public void initialize() {
        drawable.b().prepareToDraw();
    }

    @Override
    public int getSize() {
        // For example, a frameLoader reporting 40000 bytes with a frameSize of 8000 gives a size
        // of 48000.
        GifState state = drawable.a.a;
        // Reported size is the decoder's byte size plus frameSize.
        return state.frameLoader.getByteSize() + state.frameSize;
    }

    @NonNull
    @Override
    public Class<GifDrawable> getResourceClass() {
        return GifDrawable.class;
    }

    @Override
    public void recycle() {
        drawable.stop();
        drawable.d = true;
        GifState state = drawable.a.a;
        // Each pooled object is returned and its field nulled, so a second recycle call finds
        // nothing to release twice.
        state.pendingFrames.clear();
        Bitmap firstFrame = state.firstFrame;
        if (firstFrame != null) {
            state.bitmapPool.put(firstFrame);
            state.firstFrame = null;
        }
        state.loading = false;
        if (state.nextRequest != null) {
            state.requestPool.release(state.nextRequest);
            state.nextRequest = null;
        }
        if (state.pendingRequest != null) {
            state.requestPool.release(state.pendingRequest);
            state.pendingRequest = null;
        }
        if (state.cachedRequest != null) {
            state.requestPool.release(state.cachedRequest);
            state.cachedRequest = null;
        }
        state.frameLoader.clear();
        state.recycled = true;
    }
}
