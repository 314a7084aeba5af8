/*
 * Stand-in for MPAndroidChart's base of bar and line charts (library not served): keeps the x axis
 * and the two y axes, maps values into the view and draws axis line, grid and labels plainly.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.text.DecimalFormat;

public abstract class BarLineChartBase<T extends ChartData<?>> extends Chart<T> {
    protected final XAxis xAxis = new XAxis();
    protected final YAxis axisLeft = new YAxis();
    /**
     * The right axis is kept only for its setters and is never drawn or used for the range; in the
     * library it is enabled by default and drawn on the right.
     */
    protected final YAxis axisRight = new YAxis();
    /**
     * These flags are stored but nothing here zooms or drags; in the library, drag and scale are
     * on by default and respond to gestures.
     */
    protected boolean pinchZoom;
    protected boolean dragEnabled = true;
    protected boolean scaleEnabled = true;
    protected boolean drawBorders;
    protected boolean drawGridBackground;
    protected final RectF content = new RectF();
    protected float xMin, xMax, yMin, yMax;
    private final DecimalFormat labelFormat = new DecimalFormat("#.##");

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setPinchZoom(boolean enabled) {
        this.pinchZoom = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        this.dragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        this.scaleEnabled = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        this.drawBorders = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        this.drawGridBackground = enabled;
    }

    /** Room left on each side of the x range, in x units (bars need half a bar). */
    protected float xSpace() {
        return 0f;
    }

    protected float px(float x) {
        return content.left + (x - xMin) / (xMax - xMin) * content.width();
    }

    protected float py(float y) {
        float shown = yMin + (y - yMin) * phaseY;
        return content.bottom - (shown - yMin) / (yMax - yMin) * content.height();
    }

    @Override
    protected void drawChart(Canvas canvas) {
        xMin = data.getXMin() - xSpace();
        xMax = data.getXMax() + xSpace();
        if (xMax <= xMin) {
            xMax = xMin + 1f;
        }
        // With no custom bounds the range ends exactly at the data maximum; the library leaves
        // extra space above it, 10% of the range by default.
        yMin = axisLeft.hasCustomMinimum() ? axisLeft.getAxisMinimum() : Math.min(0f, data.getYMin());
        yMax = axisLeft.hasCustomMaximum() ? axisLeft.getAxisMaximum() : data.getYMax();
        if (yMax <= yMin) {
            yMax = yMin + 1f;
        }

        paint.setTextSize(dp(xAxis.getTextSize()));
        float labelHeight = paint.getFontSpacing();
        RectF area = viewPortHandler.getContentRect();
        float inset = dp(8);
        float left = area.left + inset;
        if (axisLeft.isEnabled()) {
            paint.setTextSize(dp(axisLeft.getTextSize()));
            left += paint.measureText(labelFormat.format(yMax)) + inset;
        }
        // X labels always sit below the plot; the library's x axis defaults to the TOP position.
        float bottom = area.bottom - (xAxis.isEnabled() ? labelHeight * 1.5f : inset);
        content.set(left, area.top + inset, area.right - inset, bottom);
        if (content.width() <= 0 || content.height() <= 0) {
            return;
        }

        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(content, paint);
        }
        drawYAxis(canvas);
        drawXAxis(canvas);
        drawData(canvas);
        drawHighlightLines(canvas);
        if (drawBorders) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp(1));
            paint.setColor(Color.BLACK);
            canvas.drawRect(content, paint);
        }
    }

    private void drawXAxis(Canvas canvas) {
        if (!xAxis.isEnabled()) {
            return;
        }
        float lo = xMin + xSpace();
        float hi = xMax - xSpace();
        float step = xAxis.isGranularityEnabled() ? Math.max(xAxis.getGranularity(), 1e-6f) : 1f;
        int wanted = Math.max(1, xAxis.getLabelCount() - 1);
        while ((hi - lo) / step > wanted * 1.0001f) {
            step *= 2f;
        }
        paint.setTextSize(dp(xAxis.getTextSize()));
        paint.setTextAlign(Paint.Align.CENTER);
        for (float x = lo; x <= hi + step / 1000f; x += step) {
            float sx = px(x);
            if (xAxis.isDrawGridLinesEnabled()) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(dp(0.5f));
                paint.setColor(xAxis.getGridColor());
                canvas.drawLine(sx, content.top, sx, content.bottom, paint);
            }
            String label = xAxis.getValueFormatter() != null
                    ? xAxis.getValueFormatter().getFormattedValue(x, xAxis) : labelFormat.format(x);
            if (label == null) {
                continue;
            }
            float half = paint.measureText(label) / 2f;
            float tx = sx;
            if (xAxis.isAvoidFirstLastClippingEnabled()) {
                tx = Math.max(half, Math.min(getWidth() - half, tx));
            }
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(xAxis.getTextColor());
            canvas.drawText(label, tx, content.bottom + paint.getFontSpacing(), paint);
        }
        if (xAxis.isDrawAxisLineEnabled()) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp(xAxis.getAxisLineWidth()));
            paint.setColor(xAxis.getAxisLineColor());
            canvas.drawLine(content.left, content.bottom, content.right, content.bottom, paint);
        }
    }

    private void drawYAxis(Canvas canvas) {
        if (!axisLeft.isEnabled()) {
            return;
        }
        int count = Math.max(2, axisLeft.getLabelCount());
        paint.setTextSize(dp(axisLeft.getTextSize()));
        paint.setTextAlign(Paint.Align.RIGHT);
        for (int i = 0; i < count; i++) {
            float y = yMin + (yMax - yMin) * i / (count - 1);
            float sy = content.bottom - (y - yMin) / (yMax - yMin) * content.height();
            if (axisLeft.isDrawGridLinesEnabled()) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(dp(0.5f));
                paint.setColor(axisLeft.getGridColor());
                canvas.drawLine(content.left, sy, content.right, sy, paint);
            }
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(axisLeft.getTextColor());
            canvas.drawText(labelFormat.format(y), content.left - dp(4), sy + paint.getTextSize() / 3f, paint);
        }
        if (axisLeft.isDrawAxisLineEnabled()) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp(axisLeft.getAxisLineWidth()));
            paint.setColor(axisLeft.getAxisLineColor());
            canvas.drawLine(content.left, content.top, content.left, content.bottom, paint);
        }
    }

    private void drawHighlightLines(Canvas canvas) {
        if (highlighted == null) {
            return;
        }
        for (Highlight h : highlighted) {
            IDataSet<?> set = data.getDataSetByIndex(h.getDataSetIndex());
            if (set == null || !set.isHighlightEnabled()) {
                continue;
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp(1));
            paint.setColor(set.getHighLightColor());
            float sx = px(h.getX());
            // Each highlight is a vertical line; for bar charts the library shades the selected
            // bar instead.
            canvas.drawLine(sx, content.top, sx, content.bottom, paint);
        }
    }

    protected abstract void drawData(Canvas canvas);

    /** Draws the set's formatted value above a point when the set asks for values. */
    protected void drawValue(Canvas canvas, IDataSet<?> set, int setIndex, Entry e, float x, float y) {
        if (!set.isDrawValuesEnabled()) {
            return;
        }
        String text = set.getValueFormatter() != null
                ? set.getValueFormatter().getFormattedValue(e.getY(), e, setIndex, viewPortHandler)
                : labelFormat.format(e.getY());
        if (text == null) {
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(dp(set.getValueTextSize()));
        paint.setColor(set.getValueTextColor());
        canvas.drawText(text, x, y - dp(6), paint);
    }

    @Override
    protected Highlight highlightAt(float x, float y) {
        if (content.width() <= 0) {
            return null;
        }
        Highlight best = null;
        float bestDistance = Float.MAX_VALUE;
        for (int s = 0; s < data.getDataSetCount(); s++) {
            IDataSet<?> set = data.getDataSetByIndex(s);
            if (!set.isHighlightEnabled()) {
                continue;
            }
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float distance = Math.abs(px(e.getX()) - x);
                if (distance < bestDistance) {
                    bestDistance = distance;
                    best = new Highlight(e.getX(), e.getY(), s);
                }
            }
        }
        return best;
    }

    @Override
    protected Entry entryFor(Highlight h) {
        IDataSet<?> set = data.getDataSetByIndex(h.getDataSetIndex());
        if (set == null) {
            return null;
        }
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            if (e.getX() == h.getX()) {
                return e;
            }
        }
        return null;
    }

    @Override
    protected float[] positionOf(Entry e, Highlight h) {
        return new float[]{px(e.getX()), py(e.getY())};
    }
}
