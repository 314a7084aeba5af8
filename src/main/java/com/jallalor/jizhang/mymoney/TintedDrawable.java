/*
 * Base drawable that keeps alpha, a colour filter and a tint, and draws a wrapped drawable scaled
 * to its bounds' height, either tiled or as a fixed number of centred copies. draw casts this to
 * DrawableWrapper and reads its drawable and alpha2, so every instance drawn must be a
 * DrawableWrapper. Tint setters go through updateTintFilter, which rebuilds tintFilter for the
 * current state. A filter set with setColorFilter wins over the tint when drawing. The constant
 * state returns this same object.
 */
package com.jallalor.jizhang.mymoney;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class TintedDrawable extends Drawable {
    public ColorFilter colorFilter;
    public int alpha = 255;
    public ColorStateList tintList;
    public PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_IN;
    public PorterDuffColorFilter tintFilter;
    public TintConstantState constantState = new TintConstantState();

    /**
     * Returns whether a redraw is needed: true when a filter is built or an existing one is
     * cleared, false when there was none to clear.
     */
    public final boolean updateTintFilter() {
        boolean z;
        if (this.tintList == null || this.tintMode == null) {
            if (this.tintFilter == null) {
                z = false;
            } else {
                z = true;
            }
            this.tintFilter = null;
            return z;
        }
        // Uses the colour for the current state, or 0 when no state matches.
        this.tintFilter = new PorterDuffColorFilter(this.tintList.getColorForState(getState(), 0), this.tintMode);
        return true;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // Zero-width or zero-height bounds draw nothing.
        if (bounds.width() != 0 && bounds.height() != 0) {
            int save = canvas.save();
            canvas.translate((float) bounds.left, (float) bounds.top);
            int width = bounds.width();
            int height = bounds.height();
            DrawableWrapper drawableWrapper = (DrawableWrapper) this;
            drawableWrapper.drawable.setAlpha(drawableWrapper.alpha);
            ColorFilter colorFilter2 = drawableWrapper.colorFilter;
            if (colorFilter2 == null) {
                colorFilter2 = drawableWrapper.tintFilter;
            }
            drawableWrapper.drawable.setColorFilter(colorFilter2);
            int intrinsicHeight = drawableWrapper.drawable.getIntrinsicHeight();
            // Maps the intrinsic height onto the bounds height: bounds 200x48 with intrinsic
            // height 24 give scale 2 and scaledWidth 100.
            float scale = (float) height / intrinsicHeight;
            canvas.scale(scale, scale);
            float scaledWidth = width / scale;
            // alpha2 serves as the number of copies; a negative value means tiling.
            int count = drawableWrapper.alpha2;
            if (count < 0) {
                // Negative count: tile the drawable across the whole width
                int intrinsicWidth = drawableWrapper.drawable.getIntrinsicWidth();
                int right;
                // With scaledWidth 100 and intrinsic width 30, tiles start at 0, 30, 60 and 90;
                // the last tile runs past the width.
                for (int left = 0; left < scaledWidth; left = right) {
                    right = left + intrinsicWidth;
                    drawableWrapper.drawable.setBounds(left, 0, right, intrinsicHeight);
                    drawableWrapper.drawable.draw(canvas);
                }
            } else {
                // Otherwise draw `count` copies centred in equal slots
                float slotWidth = scaledWidth / count;
                for (int i = 0; i < drawableWrapper.alpha2; i++) {
                    int intrinsicWidth = drawableWrapper.drawable.getIntrinsicWidth();
                    float center = (i + 0.5F) * slotWidth;
                    float halfWidth = intrinsicWidth / 2.0F;
                    drawableWrapper.drawable.setBounds(Math.round(center - halfWidth), 0, Math.round(center + halfWidth), intrinsicHeight);
                    drawableWrapper.drawable.draw(canvas);
                }
            }
            // Undoes the translate and scale so the canvas is left as received.
            canvas.restoreToCount(save);
        }
    }

    @Override
    public int getAlpha() {
        return this.alpha;
    }

    @Override
    public int getOpacity() {
        return -3;
    }

    @Override
    public ColorFilter getColorFilter() {
        return this.colorFilter;
    }

    @Override
    public Drawable.ConstantState getConstantState() {
        return this.constantState;
    }

    @Override
    public boolean isStateful() {
        // Only the tint list decides statefulness, so state changes reach onStateChange only when
        // it varies by state.
        return this.tintList != null && this.tintList.isStateful();
    }

    @Override
    public boolean onStateChange(int[] iArr) {
        // Rebuilds the tint for the new state; true makes the framework redraw.
        return updateTintFilter();
    }

    @Override
    public void setAlpha(int i) {
        // Redraws only when the value actually changes.
        if (this.alpha != i) {
            this.alpha = i;
            invalidateSelf();
        }
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter2) {
        // Always redraws, even when the same filter is set again.
        this.colorFilter = colorFilter2;
        invalidateSelf();
    }

    @Override
    public void setTint(@ColorInt int i) {
        this.tintList = ColorStateList.valueOf(i);
        if (updateTintFilter()) {
            invalidateSelf();
        }
    }

    @Override
    public void setTintList(@Nullable ColorStateList colorStateList) {
        this.tintList = colorStateList;
        if (updateTintFilter()) {
            invalidateSelf();
        }
    }

    @Override
    public void setTintMode(@NonNull PorterDuff.Mode mode) {
        this.tintMode = mode;
        if (updateTintFilter()) {
            invalidateSelf();
        }
    }

    /**
     * newDrawable returns the owning drawable, so anything made from this state shares all of its
     * fields; no configuration changes are reported.
     */
    public final class TintConstantState extends Drawable.ConstantState {
        public TintConstantState() {
        }

        @Override
        public final int getChangingConfigurations() {
            return 0;
        }

        @Override
        @NonNull
        public final Drawable newDrawable() {
            return TintedDrawable.this;
        }
    }
}
