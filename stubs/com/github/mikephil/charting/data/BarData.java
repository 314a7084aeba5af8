/*
 * Stand-in for MPAndroidChart's BarData (library not served): the bar sets of a bar chart.
 */
package com.github.mikephil.charting.data;

import java.util.Arrays;

public class BarData extends ChartData<BarDataSet> {
    public BarData(BarDataSet... sets) {
        super(Arrays.asList(sets));
    }
}
