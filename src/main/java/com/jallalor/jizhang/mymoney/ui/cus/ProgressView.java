/*
 * Draws a left-aligned bar in a fixed blue whose width is the progress percentage of the view's
 * width.
 */
package com.jallalor.jizhang.mymoney.ui.cus;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** The update dialog's download bar: draws the progress (0-100) as a filled share of its width. */
public class ProgressView extends View {
    public int progress;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF3F7FFF);
    }

    public void setProgress(int progress) {
        // Clamped to 0-100, so 130 becomes 100 and -5 becomes 0; invalidate asks for a redraw with
        // the new value.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Float division keeps fractional widths: a view 300 px wide at 42 fills 126 px.
        canvas.drawRect(0, 0, getWidth() * progress / 100f, getHeight(), paint);
    }
}
