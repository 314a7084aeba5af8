/*
 * Stand-in for MPAndroidChart's LineChart (library not served): draws each line data set as a
 * polyline (or a smooth curve for HORIZONTAL_BEZIER) with its point circles and values.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/**
 * A line's entries are joined by straight segments unless its Mode is HORIZONTAL_BEZIER.
 * MPAndroidChart's renderer also draws CUBIC_BEZIER curves and STEPPED steps, which this stub
 * cannot express.
 */
public class LineChart extends BarLineChartBase<LineData> {

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public LineData getLineData() {
        return data;
    }

    @Override
    protected void drawData(Canvas canvas) {
        for (int s = 0; s < data.getDataSetCount(); s++) {
            ILineDataSet set = data.getDataSetByIndex(s);
            int count = (int) Math.ceil(set.getEntryCount() * phaseX);
            if (count <= 0) {
                continue;
            }
            LineDataSet style = set instanceof LineDataSet ? (LineDataSet) set : null;
            boolean curved = style != null && style.getMode() == LineDataSet.Mode.HORIZONTAL_BEZIER;

            Path path = new Path();
            float lastX = 0f;
            float lastY = 0f;
            for (int i = 0; i < count; i++) {
                Entry e = set.getEntryForIndex(i);
                float x = px(e.getX());
                float y = py(e.getY());
                if (i == 0) {
                    path.moveTo(x, y);
                } else if (curved) {
                    float midX = (lastX + x) / 2f;
                    path.cubicTo(midX, lastY, midX, y, x, y);
                } else {
                    path.lineTo(x, y);
                }
                lastX = x;
                lastY = y;
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp(style != null ? style.getLineWidth() : 1f));
            paint.setColor(set.getColor());
            canvas.drawPath(path, paint);

            for (int i = 0; i < count; i++) {
                Entry e = set.getEntryForIndex(i);
                float x = px(e.getX());
                float y = py(e.getY());
                // Circles are drawn only when the set is a LineDataSet. The library reads the
                // circle settings through ILineDataSet, so it draws them for any line set.
                if (style != null && style.isDrawCirclesEnabled()) {
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(style.getCircleColor());
                    canvas.drawCircle(x, y, dp(style.getCircleRadius()), paint);
                    if (style.isDrawCircleHoleEnabled()) {
                        paint.setColor(style.getCircleHoleColor());
                        canvas.drawCircle(x, y, dp(style.getCircleHoleRadius()), paint);
                    }
                }
                drawValue(canvas, set, s, e, x, y);
            }
        }
    }
}
