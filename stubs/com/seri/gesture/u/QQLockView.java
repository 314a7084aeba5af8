/*
 * Stand-in for com.seri.gesture's QQLockView (library not served): one dot of the gesture lock, a
 * ring that fills when the finger passes it (selected) and turns red when the pattern was wrong
 * (activated).
 */
package com.seri.gesture.u;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public class QQLockView extends View {
    public int normalColor = Color.rgb(200, 200, 200);
    public int selectedColor = Color.rgb(59, 130, 246);
    public int errorColor = Color.rgb(239, 68, 68);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public QQLockView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy) - 2f;
        if (radius <= 0) {
            return;
        }
        int color = isActivated() ? errorColor : isSelected() ? selectedColor : normalColor;
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2f);
        canvas.drawCircle(cx, cy, radius, paint);
        if (isSelected() || isActivated()) {
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(cx, cy, radius / 3f, paint);
        }
    }
}
