/*
 * Draws a ring-shaped progress indicator: a full background circle, an arc whose sweep is progress
 * out of max, and optionally the percentage as centred text. Settings come from XML attributes,
 * with fields as defaults. onMeasure stores the measured width as the diameter that onDraw sizes
 * everything from. setProgress redraws the view, while setMax does not.
 */
package com.jallalor.jizhang.mymoney.cus;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.jallalor.jizhang.mymoney.AppConstants;
import com.jallalor.jizhang.mymoney.R;

/**
 * 圆形进度
 */
public class MyCircleProgress extends View {
    public Paint paint;
    public RectF arcBounds;
    public Rect textBounds;

    public int backColor;
    public int frontColor;
    public float strokeWidth;
    public float diameter;
    public int max;
    public int progress;
    public int startAngle;
    public boolean showText;
    public boolean reverse;

    public int defaultBackColor = 0xff888888;
    public int defaultFrontColor = Color.RED;
    public int defaultMax = 100;
    public int defaultProgress = 0;
    public float defaultStrokeWidth = 10f;
    public int defaultStartAngle = 270;
    public boolean defaultShowText = false;
    public boolean defaultReverse = false;

    public MyCircleProgress(Context context) {
        this(context, null);
    }

    public MyCircleProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyCircleProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        paint = new Paint();
        paint.setAntiAlias(true);

        arcBounds = new RectF();
        textBounds = new Rect();

        try {
            // Indexes 0 to 7 are positions in R.styleable.MyCircleProgress.
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MyCircleProgress);
            backColor = array.getColor(0, defaultBackColor);
            frontColor = array.getColor(5, defaultFrontColor);
            strokeWidth = array.getDimension(6, defaultStrokeWidth);
            max = array.getInteger(3, defaultMax);
            progress = array.getInteger(4, defaultProgress);
            startAngle = array.getInteger(7, defaultStartAngle);
            showText = array.getBoolean(1, defaultShowText);
            reverse = array.getBoolean(2, defaultReverse);
            array.recycle();
        } catch (Exception e) {
            e.printStackTrace();
            backColor = defaultBackColor;
            frontColor = defaultFrontColor;
            strokeWidth = defaultStrokeWidth;
            max = defaultMax;
            progress = defaultProgress;
            startAngle = defaultStartAngle;
            showText = defaultShowText;
            reverse = defaultReverse;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only the width is kept, and onDraw uses it for both axes, so any extra height stays
        // empty.
        diameter = getMeasuredWidth();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(backColor);
        float radius = diameter / 2;
        // The ring's centre line sits strokeWidth in from the edge, and the stroke is centred on
        // that line, so half the stroke width remains between the ring and the view edge.
        canvas.drawCircle(radius, radius, radius - strokeWidth, paint);

        paint.setColor(frontColor);
        // The arc bounds use the same inset, so the arc follows the background circle.
        arcBounds.set(strokeWidth, strokeWidth, diameter - strokeWidth, diameter - strokeWidth);
        // The arithmetic is done in integers before conversion to float. Progress 30 of max 100
        // gives 10800 / 100 = 108 degrees, and progress 1 of max 7 gives 51, not 51.43.
        float sweepAngle = progress * 360 / max;
        if (reverse) {
            // Reverse draws the remaining part instead, for example 252 degrees for progress 30 of
            // 100, still clockwise from startAngle. The default of 270 starts the arc at the top.
            sweepAngle = 360 - sweepAngle;
        }
        canvas.drawArc(arcBounds, startAngle, sweepAngle, false, paint);

        if (showText) {
            // This is also integer division, so 2 of 3 shows 66 followed by the percent sign.
            String text = progress * 100 / max + AppConstants.PERCENT_SIGN;
            paint.setStrokeWidth(0);
            paint.setTextSize(40);
            paint.getTextBounds(text, 0, text.length(), textBounds);
            paint.setColor(frontColor);
            // Offsetting by half the text bounds centres the text on the middle of the view, and
            // text size 40 is in pixels.
            canvas.drawText(text, radius - textBounds.width() / 2, radius + textBounds.height() / 2, paint);
        }
    }

    /**
     * Does not redraw, so the new max shows only after a later setProgress or other invalidation.
     */
    public void setMax(int max) {
        this.max = max;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }
}
