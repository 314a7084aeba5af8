/*
 * Decoder that wraps an already decoded Drawable in a DrawableResource, ignoring width, height and
 * options.
 */
package com.jallalor.jizhang.mymoney;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DrawableResourceDecoder implements ResourceDecoder<Drawable, Drawable> {

    @Override
    @Nullable
    public Resource<Drawable> decode(@NonNull Drawable source, int width, int height,
                                     @NonNull OptionMap options) {
        // A null source gives null, even though the parameter is annotated NonNull.
        return source != null ? new DrawableResource(source) : null;
    }

    @Override
    public boolean handles(@NonNull Drawable source, @NonNull OptionMap options) {
        // Accepts every Drawable source, whatever the options.
        return true;
    }
}
