package com.jallalor.jizhang.mymoney.cus;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Small 3 x 3 preview of the first pattern drawn while a gesture is being set.
 */
public class MyGestureLockDisplayView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String pattern = "";

    public MyGestureLockDisplayView(Context context) {
        super(context);
    }

    public MyGestureLockDisplayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The dots (0-8) of the pattern are drawn filled; null clears it. */
    public void setPattern(String pattern) {
        this.pattern = pattern == null ? "" : pattern;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = Math.min(getWidth(), getHeight()) / 3f;
        for (int i = 0; i < 9; i++) {
            boolean on = pattern.indexOf((char) ('0' + i)) >= 0;
            paint.setStyle(on ? Paint.Style.FILL : Paint.Style.STROKE);
            paint.setColor(on ? Color.rgb(0x33, 0x99, 0xFF) : Color.GRAY);
            canvas.drawCircle((i % 3 + 0.5f) * cell, (i / 3 + 0.5f) * cell, cell / 4f, paint);
        }
    }
}
