/*
 * Stand-in for MPAndroidChart's BarChart (library not served): draws each bar data set as plain
 * filled bars standing on the zero line.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.Entry;

public class BarChart extends BarLineChartBase<BarData> {

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected float xSpace() {
        return 0.5f;
    }

    @Override
    protected void drawData(Canvas canvas) {
        int sets = data.getDataSetCount();
        // Bars share 0.8 of one x unit side by side among the sets; the library gives each set the
        // data's bar width (0.85 by default) and overlaps sets at the same x unless groupBars is
        // called.
        float slot = (px(1f) - px(0f)) * 0.8f;
        float barWidth = slot / Math.max(1, sets);
        float base = py(Math.max(yMin, 0f));
        for (int s = 0; s < sets; s++) {
            BarDataSet set = data.getDataSetByIndex(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float left = px(e.getX()) - slot / 2f + s * barWidth;
                float top = py(e.getY());
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getColor(i));
                canvas.drawRect(left, Math.min(top, base), left + barWidth, Math.max(top, base), paint);
                drawValue(canvas, set, s, e, left + barWidth / 2f, Math.min(top, base));
            }
        }
    }
}
