package com.jallalor.jizhang.mymoney;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

/**
 * A tapped slice stays highlighted by the chart itself; the list below is what opens a category.
 */
public class PieValueSelectedListener implements OnChartValueSelectedListener {
    public final PieChartHelper helper;

    public PieValueSelectedListener(PieChartHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
    }

    @Override
    public void onNothingSelected() {
    }
}
