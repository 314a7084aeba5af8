package com.jallalor.jizhang.mymoney;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

/**
 * X axis labels: the axis position is the index into the given labels, empty outside them.
 */
public class LabelFormatter implements IAxisValueFormatter {
    public final String[] labels;

    public LabelFormatter(String[] labels) {
        this.labels = labels;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        int index = (int) value;
        return labels != null && index >= 0 && index < labels.length ? labels[index] : "";
    }
}
