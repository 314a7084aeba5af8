/*
 * Stand-in for MPAndroidChart's PieData (library not served): the one slice set of a pie chart.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

import java.util.Collections;

public class PieData extends ChartData<IPieDataSet> {
    public PieData(IPieDataSet set) {
        super(Collections.singletonList(set));
    }
}
