/*
 * Stand-in for MPAndroidChart's axis label formatter (library not served): turns an axis position
 * into its label; set with XAxis.setValueFormatter.
 */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

public interface IAxisValueFormatter {
    String getFormattedValue(float value, AxisBase axis);
}
