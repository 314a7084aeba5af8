/*
 * Sets up a bar chart once and then fills it from parallel string arrays. The constructor hides
 * the legend, description, grid and both y axes, and leaves only a bottom x axis. Its formatter
 * reads the labels field each time the chart draws. setDataFromArrays stores the labels and builds
 * one entry per index. It hands the listener to the marker and redraws. updateData and refreshData
 * both go through setDataFromArrays, and clearChart empties the chart.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Context;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.jallalor.jizhang.mymoney.cus.ChartBarMarkerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The home week chart: one bar per weekday label with that day's spending. The bar at
 * selectedIndex (today) starts highlighted, so its marker shows.
 */
public class BarChartPresenter implements ChartDataLoader<String> {
    public BarChart chart;
    public ChartBarMarkerView marker;
    public int selectedIndex;
    public int barColor;
    public String[] labels;

    public BarChartPresenter(Context context, BarChart chart, int selectedIndex, ChartBarMarkerView marker) {
        this.chart = chart;
        this.marker = marker;
        this.selectedIndex = selectedIndex;
        // The same colour serves as the bar colour and the highlight colour, so the selected bar
        // looks like the others and only its marker sets it apart.
        barColor = context.getResources().getColor(R.color.aq);
        chart.getDescription().setEnabled(false);
        chart.getLegend().setEnabled(false);
        chart.setNoDataText("");
        chart.setScaleEnabled(false);
        chart.setDragEnabled(false);
        chart.setDrawGridBackground(false);
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        // Entries sit at whole-number x values, so a step of 1 gives one label per bar.
        xAxis.setGranularity(1f);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The label is read from the labels field when the chart draws, so it follows the
                // latest data. Before any data, or for an index out of range, the label is empty.
                // For example, a value of 2.0 shows labels[2].
                int index = (int) value;
                return labels != null && index >= 0 && index < labels.length ? labels[index] : "";
            }
        });
        // The minimum of 0 makes the bars grow from zero rather than from the smallest value.
        chart.getAxisLeft().setAxisMinimum(0f);
        chart.getAxisLeft().setDrawGridLines(false);
        chart.getAxisLeft().setEnabled(false);
        chart.getAxisRight().setEnabled(false);
        // The marker is tied to this chart before the chart is given the marker.
        marker.setChartView(chart);
        chart.setMarker(marker);
    }

    @Override
    public void setDataFromArrays(Object[] xValues, Object[] yValues, ValueListener2 listener) {
        String[] x = (String[]) xValues;
        String[] y = (String[]) yValues;
        // If either array fails the check, or the lengths differ, the method returns without
        // touching the chart, so the previous bars stay on screen.
        if (CollectionUtil.isEmptyStringArray(x) || CollectionUtil.isEmptyStringArray(y) || x.length != y.length) {
            return;
        }
        // The labels are stored only after the check, so they always match the entries built
        // below.
        labels = x;
        List<BarEntry> entries = new ArrayList<>(y.length);
        for (int i = 0; i < y.length; i++) {
            // Each entry's x is its array index, which is the index the axis formatter looks up.
            entries.add(new BarEntry(i, AppUtils2.toFloat(y[i])));
        }
        BarDataSet set = new BarDataSet(entries, "");
        set.setColor(barColor);
        set.setHighLightColor(barColor);
        set.setDrawValues(false);
        // The listener is set before the data and the highlight, so the marker reports through the
        // current listener.
        marker.callback = listener;
        chart.getXAxis().setLabelCount(x.length);
        chart.setData(new BarData(set));
        // The bar is highlighted only when selectedIndex is in range, in data set 0, the only one.
        // With 7 entries, an index of 6 marks the last bar; with 5 entries, nothing is
        // highlighted.
        if (selectedIndex >= 0 && selectedIndex < entries.size()) {
            chart.highlightValues(new Highlight[]{new Highlight(selectedIndex, entries.get(selectedIndex).getY(), 0)});
        }
        chart.invalidate();
    }

    @Override
    public void updateData(Object[] xValues, Object[] yValues, ValueListener2 listener) {
        // Both update paths rebuild the whole chart through the same checks.
        setDataFromArrays(xValues, yValues, listener);
    }

    @Override
    public void refreshData(Object[] xValues, Object[] yValues, ValueListener2 listener) {
        setDataFromArrays(xValues, yValues, listener);
    }

    @Override
    public void clearChart() {
        // The no-data text was set to "", so the cleared chart shows as blank.
        chart.setData(null);
        chart.invalidate();
    }
}
