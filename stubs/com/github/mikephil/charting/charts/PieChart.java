/*
 * Stand-in for MPAndroidChart's PieChart (library not served): draws the first data set's entries
 * as slices sized by their share of the total, with the hole, entry labels and values it is told
 * to show; a tap selects the slice under the finger.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

import java.text.DecimalFormat;

public class PieChart extends Chart<PieData> {
    protected float rotationAngle = 270f;
    protected boolean rotationEnabled = true;
    protected boolean usePercentValues;
    protected boolean drawEntryLabels = true;
    protected boolean drawCenterText = true;
    protected boolean drawHole = true;
    protected float entryLabelTextSize = 13f;
    protected int entryLabelColor = Color.WHITE;
    protected float holeRadius = 50f;
    protected int holeColor = Color.WHITE;
    protected float transparentCircleRadius = 55f;
    protected int transparentCircleAlpha = 100;
    protected int transparentCircleColor = Color.WHITE;
    private final RectF oval = new RectF();
    private float centerX;
    private float centerY;
    private float radius;
    private final DecimalFormat valueFormat = new DecimalFormat("0.0");

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setRotationAngle(float angle) {
        this.rotationAngle = angle;
    }

    public void setRotationEnabled(boolean enabled) {
        this.rotationEnabled = enabled;
    }

    public void setUsePercentValues(boolean enabled) {
        this.usePercentValues = enabled;
    }

    public void setDrawEntryLabels(boolean enabled) {
        this.drawEntryLabels = enabled;
    }

    /**
     * The flag is stored, but this stub never draws centre text. The library draws the text given
     * to setCenterText when the flag is on.
     */
    public void setDrawCenterText(boolean enabled) {
        this.drawCenterText = enabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        this.drawHole = enabled;
    }

    public void setEntryLabelTextSize(float size) {
        this.entryLabelTextSize = size;
    }

    public void setEntryLabelColor(int color) {
        this.entryLabelColor = color;
    }

    public void setHoleRadius(float percent) {
        this.holeRadius = percent;
    }

    public void setHoleColor(int color) {
        this.holeColor = color;
    }

    public void setTransparentCircleRadius(float percent) {
        this.transparentCircleRadius = percent;
    }

    public void setTransparentCircleAlpha(int alpha) {
        this.transparentCircleAlpha = alpha;
    }

    public void setTransparentCircleColor(int color) {
        this.transparentCircleColor = color;
    }

    private float total(IPieDataSet set) {
        float sum = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            sum += Math.abs(set.getEntryForIndex(i).getY());
        }
        return sum;
    }

    @Override
    protected void drawChart(Canvas canvas) {
        IPieDataSet set = data.getDataSetByIndex(0);
        RectF area = viewPortHandler.getContentRect();
        centerX = area.centerX();
        centerY = area.centerY();
        radius = Math.min(area.width(), area.height()) / 2f - dp(6);
        float sum = total(set);
        if (radius <= 0 || sum <= 0) {
            return;
        }
        int selected = highlighted != null ? (int) highlighted[0].getX() : -1;
        float angle = rotationAngle;
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry e = set.getEntryForIndex(i);
            float sweep = Math.abs(e.getY()) / sum * 360f * phaseY;
            float shift = i == selected && set.isHighlightEnabled() ? dp(6) : 0f;
            double mid = Math.toRadians(angle + sweep / 2f);
            float cx = centerX + (float) Math.cos(mid) * shift;
            float cy = centerY + (float) Math.sin(mid) * shift;
            oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.getColor(i));
            canvas.drawArc(oval, angle, sweep, true, paint);
            angle += sweep;
        }
        if (drawHole) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(transparentCircleColor);
            paint.setAlpha(Math.max(0, Math.min(255, transparentCircleAlpha)));
            canvas.drawCircle(centerX, centerY, radius * transparentCircleRadius / 100f, paint);
            paint.setAlpha(255);
            paint.setColor(holeColor);
            canvas.drawCircle(centerX, centerY, radius * holeRadius / 100f, paint);
        }
        drawTexts(canvas, set, sum);
    }

    private void drawTexts(Canvas canvas, IPieDataSet set, float sum) {
        float inner = drawHole ? radius * holeRadius / 100f : 0f;
        float textRadius = (inner + radius) / 2f;
        float angle = rotationAngle;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry e = set.getEntryForIndex(i);
            float sweep = Math.abs(e.getY()) / sum * 360f * phaseY;
            double mid = Math.toRadians(angle + sweep / 2f);
            float x = centerX + (float) Math.cos(mid) * textRadius;
            float y = centerY + (float) Math.sin(mid) * textRadius;
            angle += sweep;
            if (drawEntryLabels && e.getLabel() != null) {
                paint.setTextSize(dp(entryLabelTextSize));
                paint.setColor(entryLabelColor);
                canvas.drawText(e.getLabel(), x, y, paint);
                y += paint.getFontSpacing();
            }
            if (set.isDrawValuesEnabled()) {
                float value = usePercentValues ? Math.abs(e.getY()) / sum * 100f : e.getY();
                // DataSet in these stubs returns null when no formatter is set. Values then fall
                // back to one decimal, with " %" in percent mode. The library's data sets return a
                // default formatter instead, so this fallback does not exist there.
                String text = set.getValueFormatter() != null
                        ? set.getValueFormatter().getFormattedValue(value, e, 0, viewPortHandler)
                        : valueFormat.format(value) + (usePercentValues ? " %" : "");
                if (text != null) {
                    paint.setTextSize(dp(set.getValueTextSize()));
                    paint.setColor(set.getValueTextColor());
                    canvas.drawText(text, x, y, paint);
                }
            }
        }
    }

    @Override
    protected Highlight highlightAt(float x, float y) {
        IPieDataSet set = data.getDataSetByIndex(0);
        if (set == null) {
            return null;
        }
        float dx = x - centerX;
        float dy = y - centerY;
        float sum = total(set);
        if (sum <= 0 || radius <= 0 || Math.sqrt(dx * dx + dy * dy) > radius) {
            return null;
        }
        float touch = (float) Math.toDegrees(Math.atan2(dy, dx));
        float relative = ((touch - rotationAngle) % 360f + 360f) % 360f;
        float start = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry e = set.getEntryForIndex(i);
            float sweep = Math.abs(e.getY()) / sum * 360f;
            if (relative >= start && relative < start + sweep) {
                return new Highlight(i, e.getY(), 0);
            }
            start += sweep;
        }
        return null;
    }

    @Override
    protected Entry entryFor(Highlight h) {
        IPieDataSet set = data.getDataSetByIndex(h.getDataSetIndex());
        return set == null ? null : set.getEntryForIndex((int) h.getX());
    }

    @Override
    protected float[] positionOf(Entry e, Highlight h) {
        IPieDataSet set = data.getDataSetByIndex(h.getDataSetIndex());
        float sum = total(set);
        float angle = rotationAngle;
        for (int i = 0; i < (int) h.getX() && i < set.getEntryCount(); i++) {
            angle += Math.abs(set.getEntryForIndex(i).getY()) / sum * 360f;
        }
        double mid = Math.toRadians(angle + Math.abs(e.getY()) / sum * 180f);
        return new float[]{centerX + (float) Math.cos(mid) * radius * 0.8f,
                centerY + (float) Math.sin(mid) * radius * 0.8f};
    }
}
