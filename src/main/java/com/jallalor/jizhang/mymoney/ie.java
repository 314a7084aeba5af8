/*
 * Holds one drawable and hands out copies of it. get() returns a new drawable from its
 * ConstantState, or the held drawable itself when it has none. a() calls prepareToDraw on the
 * bitmap of a BitmapDrawable, or on the result of b() for a GifDrawable. Other drawables are left
 * alone.
 */
package com.jallalor.jizhang.mymoney;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.resource.gif.GifDrawable;

public abstract class ie<T extends Drawable> implements oa, ka {

    public final T a;

    public ie(T drawable) {
        wh.a(drawable, "Argument must not be null");
        this.a = drawable;
    }

    @Override
    public void a() {
        if (a instanceof BitmapDrawable) {
            ((BitmapDrawable) a).getBitmap().prepareToDraw();
        } else if (a instanceof GifDrawable) {
            ((GifDrawable) a).b().prepareToDraw();
        }
    }

    @NonNull
    @Override
    public Object get() {
        Drawable.ConstantState constantState = a.getConstantState();
        if (constantState == null) return a;
        return constantState.newDrawable();
    }
}
