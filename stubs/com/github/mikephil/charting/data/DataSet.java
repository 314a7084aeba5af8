/*
 * Stand-in for MPAndroidChart's DataSet (library not served): keeps the entries, label, colours,
 * value formatter and the value/highlight settings it is given; works out the value range.
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<T extends Entry> implements IDataSet<T> {
    protected List<T> entries;
    protected String label;
    protected final List<Integer> colors = new ArrayList<>();
    protected IValueFormatter valueFormatter;
    protected float valueTextSize = 10f;
    protected int valueTextColor = Color.DKGRAY;
    protected boolean drawValues = true;
    protected boolean highlightEnabled = true;
    protected int highLightColor = Color.rgb(255, 187, 115);
    protected Legend.LegendForm form;
    protected float xMin, xMax, yMin, yMax;

    public DataSet(List<T> entries, String label) {
        this.entries = entries != null ? entries : new ArrayList<T>();
        this.label = label;
        colors.add(Color.rgb(140, 234, 255));
        calcMinMax();
    }

    public void setEntries(List<T> entries) {
        this.entries = entries != null ? entries : new ArrayList<T>();
        calcMinMax();
    }

    @Override
    public void calcMinMax() {
        xMin = yMin = Float.MAX_VALUE;
        xMax = yMax = -Float.MAX_VALUE;
        for (T e : entries) {
            xMin = Math.min(xMin, e.getX());
            xMax = Math.max(xMax, e.getX());
            yMin = Math.min(yMin, e.getY());
            yMax = Math.max(yMax, e.getY());
        }
        if (entries.isEmpty()) {
            xMin = xMax = yMin = yMax = 0f;
        }
    }

    @Override
    public int getEntryCount() {
        return entries.size();
    }

    @Override
    public T getEntryForIndex(int index) {
        // An index out of range gives null here. The library's DataSet indexes the list directly,
        // so it throws instead.
        return index >= 0 && index < entries.size() ? entries.get(index) : null;
    }

    @Override
    public float getXMin() {
        return xMin;
    }

    @Override
    public float getXMax() {
        return xMax;
    }

    @Override
    public float getYMin() {
        return yMin;
    }

    @Override
    public float getYMax() {
        return yMax;
    }

    public void setColor(int color) {
        colors.clear();
        colors.add(color);
    }

    public void setColors(int... newColors) {
        colors.clear();
        if (newColors != null) {
            for (int c : newColors) {
                colors.add(c);
            }
        }
        if (colors.isEmpty()) {
            colors.add(Color.rgb(140, 234, 255));
        }
    }

    @Override
    public int getColor() {
        return colors.get(0);
    }

    @Override
    public int getColor(int index) {
        // Math.abs lets a negative index wrap onto a colour, for example -1 with 3 colours gives
        // colour 1. The library takes index % size without abs, so a negative index throws there.
        return colors.get(Math.abs(index) % colors.size());
    }

    @Override
    public String getLabel() {
        return label;
    }

    public void setValueFormatter(IValueFormatter formatter) {
        this.valueFormatter = formatter;
    }

    @Override
    public IValueFormatter getValueFormatter() {
        // Null when unset, unlike the library, which supplies its default value formatter.
        return valueFormatter;
    }

    public void setValueTextSize(float size) {
        this.valueTextSize = size;
    }

    @Override
    public float getValueTextSize() {
        return valueTextSize;
    }

    @Override
    public int getValueTextColor() {
        return valueTextColor;
    }

    public void setDrawValues(boolean enabled) {
        this.drawValues = enabled;
    }

    @Override
    public boolean isDrawValuesEnabled() {
        return drawValues;
    }

    public void setHighlightEnabled(boolean enabled) {
        this.highlightEnabled = enabled;
    }

    @Override
    public boolean isHighlightEnabled() {
        return highlightEnabled;
    }

    public void setHighLightColor(int color) {
        this.highLightColor = color;
    }

    @Override
    public int getHighLightColor() {
        return highLightColor;
    }

    public void setForm(Legend.LegendForm form) {
        this.form = form;
    }
}
