/*
 * Builds a three-layer progress drawable from drawable resources. The background is tinted with
 * the theme's colorControlHighlight, the secondary progress with color 0, and the progress with
 * colorControlActivated, each wrapped in TintingDrawableWrapper. Both progress layers sit in
 * left-gravity horizontal ClipDrawables, so their level reveals them from the left.
 * findLayerDrawable unwraps a layer by id, and setProgressColor uses it to set layerColor on all
 * three layers.
 */
package com.jallalor.jizhang.mymoney;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.Gravity;

import androidx.appcompat.content.res.AppCompatResources;

public final class TintedProgressDrawable extends LayerDrawable {

    public TintedProgressDrawable(Context context, int drawableId, int backgroundDrawableId, boolean skipTheme) {
        super(new Drawable[]{
                createDrawable(backgroundDrawableId, android.R.attr.colorControlHighlight, context, skipTheme),
                new ClipDrawable(createTintedDrawable(drawableId, 0, context), Gravity.LEFT, ClipDrawable.HORIZONTAL),
                new ClipDrawable(createDrawable(drawableId, android.R.attr.colorControlActivated, context, skipTheme), Gravity.LEFT, ClipDrawable.HORIZONTAL)
        });
        // These are the android.R.id layer ids a ProgressBar looks up, and findLayerDrawable
        // depends on them.
        setId(0, android.R.id.background);
        setId(1, android.R.id.secondaryProgress);
        setId(2, android.R.id.progress);
    }

    public static Drawable createTintedDrawable(int drawableId, int color, Context context) {
        Drawable drawable = AppCompatResources.getDrawable(context, drawableId);
        TintingDrawableWrapper wrapper = new TintingDrawableWrapper(drawable);
        drawable = wrapper;

        drawable.mutate();
        if (color != -1) {
            wrapper.tintList = ColorStateList.valueOf(color);
            if (wrapper.updateTint()) {
                wrapper.invalidateSelf();
            }
        }
        return drawable;
    }

    public static Drawable createDrawable(int drawableId, int attrId, Context context, boolean skipTheme) {
        // -1 marks no tint. skipTheme, an exception while reading the attribute, or a theme color
        // equal to -1 (opaque white) all leave the drawable untinted. A missing attribute gives 0,
        // which is applied as a tint.
        int color = -1;
        if (!skipTheme) {
            TypedArray a = context.obtainStyledAttributes(new int[]{attrId});
            try {
                color = a.getColor(0, 0);
            } catch (Exception e) {
            } finally {
                a.recycle();
            }
        }
        return createTintedDrawable(drawableId, color, context);
    }

    @SuppressLint("NewApi")
    public final TintingDrawableWrapper findLayerDrawable(int id) {
        Drawable layerDrawable = findDrawableByLayerId(id);
        switch (id) {
            case android.R.id.background:
                return (TintingDrawableWrapper) layerDrawable;
            case android.R.id.progress:
            case android.R.id.secondaryProgress:
                ClipDrawable clipDrawable = (ClipDrawable) layerDrawable;
                return (TintingDrawableWrapper) clipDrawable.getDrawable();
        }
        throw new RuntimeException();
    }

    public final void setProgressColor(int color) {
        TintingDrawableWrapper background = findLayerDrawable(android.R.id.background);
        background.layerColor = color;
        background.invalidateSelf();
        TintingDrawableWrapper secondaryProgress = findLayerDrawable(android.R.id.secondaryProgress);
        secondaryProgress.layerColor = color;
        secondaryProgress.invalidateSelf();
        TintingDrawableWrapper progress = findLayerDrawable(android.R.id.progress);
        progress.layerColor = color;
        progress.invalidateSelf();
    }
}
