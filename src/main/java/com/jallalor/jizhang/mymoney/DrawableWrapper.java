/*
 * Wraps one Drawable as a TintedDrawable; mutate replaces the wrapped drawable with its mutated
 * form and returns the wrapper itself, so callers keep the wrapper.
 */
package com.jallalor.jizhang.mymoney;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

public final class DrawableWrapper extends TintedDrawable {
    public int alpha2 = -1;
    public Drawable drawable;

    public DrawableWrapper(Drawable drawable2) {
        this.drawable = drawable2;
    }

    @Override
    @NonNull
    public final Drawable mutate() {
        this.drawable = this.drawable.mutate();
        return this;
    }
}
