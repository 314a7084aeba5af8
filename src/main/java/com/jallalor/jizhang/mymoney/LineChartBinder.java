/*
 * Draws a single-series line chart on an MPAndroidChart LineChart from parallel string arrays of x
 * labels and y values. The constructor reads colors and the no-data text from resources and builds
 * a ChartStyle. setDataFromArrays, updateData and refreshData check the arrays and all end in
 * drawChart. drawChart styles the axes, turns the non-blank y strings into entries and attaches
 * the marker. It then either swaps the entries into the chart's existing data set or installs new
 * LineData.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.jallalor.jizhang.mymoney.cus.ChartLineMarkerView;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class LineChartBinder implements ChartDataLoader<String> {

    public LineChart chart;
    public MarkerView marker;

    /**
     * Built once in the constructor from lineWidth, lineColor and granularity, so later changes to
     * those fields do not affect drawing; axisMinimum is rewritten on every draw.
     */
    public ChartStyle chartStyle;

    public float axisLineWidth = 1;
    public float lineWidth = 2f;
    public float granularity = 1f;
    public int labelCount = 7;
    public int animateDuration = 2100;
    public float valueTextSize = 9f;
    public float circleRadius = 4f;
    public float circleHoleRadius = 2f;
    /**
     * 0 keeps the library's default x-axis text size.
     */
    public float xAxisTextSize = 0;

    public int lineColor;
    public int circleColor;
    public int circleHoleColor;
    public int xAxisTextColor;
    public int axisLineColor;
    public int noDataTextColor;

    public String noDataText;

    public LineChartBinder(
      Context context, LineChart chart, MarkerView marker) {
        this.chart = chart;
        this.marker = marker;

        Resources res = context.getResources();
        lineColor = res.getColor(R.color.aq);
        // The circles take the same color as the line.
        circleColor = lineColor;
        circleHoleColor = res.getColor(R.color.ku);
        xAxisTextColor = res.getColor(R.color.d0);
        axisLineColor = res.getColor(R.color.fk);
        noDataTextColor = res.getColor(R.color.a8);
        noDataText = res.getString(R.string.ox);
        this.chart.setNoDataTextColor(noDataTextColor);
        this.chart.setNoDataText(noDataText);

        chartStyle = new ChartStyle(lineWidth, lineColor, granularity);
    }

    @Override
    public void setDataFromArrays(Object[] xValues,
      Object[] yValues, ValueListener2 listener) {
        String[] xList = (String[]) xValues, yList = (String[]) yValues;
        // Empty arrays or unequal lengths make this a silent no-op, and the chart keeps whatever
        // it already showed.
        if (CollectionUtil.isEmptyStringArray(xList)
          || CollectionUtil.isEmptyStringArray(yList)
          || xList.length != yList.length) {
            return;
        }
        // Uses the fixed labelCount field (7) rather than the number of points.
        drawChart(xList, yList, labelCount, listener);
    }

    @Override
    public void updateData(
      Object[] x, Object[] y, ValueListener2 listener) {
        // Both update paths set one label per point; for example, 12 x values give 12 labels.
        setStrings((String[]) x, (String[]) y, listener);
    }

    @Override
    public void refreshData(
      Object[] x, Object[] y, ValueListener2 listener) {
        setStrings((String[]) x, (String[]) y, listener);
    }

    public final void setStrings(
      String[] x, String[] y, ValueListener2 listener) {
        if (CollectionUtil.isEmptyStringArray(x)
          || CollectionUtil.isEmptyStringArray(y)) {
            return;
        }
        if (x.length != y.length) {
            return;
        }
        // The label count follows the data: 5 points set 5 labels on each axis.
        int labelCount = x.length;
        drawChart(x, y, labelCount, listener);
    }

    @Override
    public void clearChart() {
        // With null data the chart shows the noDataText set in the constructor.
        chart.setData(null);
        chart.invalidate();
    }

    public final void drawChart(String[] xValues, String[] yValues,
      int labelCount, ValueListener2 listener) {
        XAxis xAxis = chart.getXAxis();
        xAxis.setDrawGridLines(false);
        xAxis.setGranularityEnabled(true);
        xAxis.setGranularity(chartStyle.granularity);
        xAxis.setLabelCount(labelCount);
        xAxis.setAvoidFirstLastClipping(true);
        // For the color, size and width fields, 0 means unset, so only configured values override
        // the library defaults.
        if (xAxisTextColor != 0) {
            xAxis.setTextColor(xAxisTextColor);
        }
        if (xAxisTextSize > 0) {
            xAxis.setTextSize(xAxisTextSize);
        }
        if (axisLineColor != 0) {
            xAxis.setAxisLineColor(axisLineColor);
        }
        if (axisLineWidth > 0) {
            xAxis.setAxisLineWidth(axisLineWidth);
        }
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // LabelFormatter maps each x index to its string in xValues.
        chart.getXAxis().setValueFormatter(new LabelFormatter(xValues));

        // Only indices 0, 1 and 3 of the array from computeStats are read here.
        float[] coord = AppUtils2.computeStats(yValues);
        float yMin = coord[0];
        float yMax = coord[1];
        float avg = coord[3];
        float average = avg / yValues.length + yMax;

        chartStyle.axisMinimum = yMin;
        float[] steps = new float[]{0};

        YAxis yAxis = chart.getAxisLeft();
        YAxis axisRight = chart.getAxisRight();
        axisRight.setEnabled(false);
        axisRight.setDrawAxisLine(false);
        yAxis.setDrawAxisLine(false);
        yAxis.setEnabled(false);
        yAxis.setGranularityEnabled(true);
        yAxis.setGranularity(chartStyle.granularity);
        yAxis.setLabelCount(labelCount);
        // The minimum is applied only when AppUtils2 accepts it as non-negative, and the maximum
        // only when it is positive; otherwise this draw leaves that bound unset.
        if (AppUtils2.isNonNegativeFloat(chartStyle.axisMinimum)) {
            yAxis.setAxisMinimum(chartStyle.axisMinimum);
        }
        if (AppUtils2.isPositiveFloat(average)) {
            yAxis.setAxisMaximum(average);
        }

        yAxis.setDrawGridLines(false);
        axisRight.setDrawGridLines(false);
        if (steps[0] > 0) {
            yAxis.setTextSize(steps[0]);
        }

        // Blank values are skipped but keep their x position
        int count = yValues.length;
        // For y values ["3", "", "5"] the entries are (0, 3) and (2, 5), so x index 1 has no
        // point.
        ArrayList<Entry> entries = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            String value = yValues[i];
            if (!TextUtils.isEmpty(value)) {
                // How non-numeric text is converted is left to AppUtils2.toFloat.
                entries.add(new Entry(i, AppUtils2.toFloat(value)));
            }
        }

        LineDataSet set = new LineDataSet(entries, "");
        LineDataSet.Mode mode = LineDataSet.Mode.HORIZONTAL_BEZIER;
        IValueFormatter[] formatters =
          new IValueFormatter[]{
            new IValueFormatter() {
                @Override
                public String getFormattedValue(float value,
                  Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    // Value labels are turned off below, so this formatter only matters if value
                    // drawing is switched on; it builds a new DecimalFormat on every call.
                    DecimalFormat mFormat = new DecimalFormat(Constants.DECIMAL_PATTERN);
                    return mFormat.format(value);
                }
            }
          };
        set.setLineWidth(chartStyle.lineWidth);
        set.setColor(chartStyle.lineColor);
        set.setMode(mode);
        set.setValueTextSize(valueTextSize);
        set.setDrawValues(false);
        set.setHighlightEnabled(true);
        // -1 is the ARGB int for opaque white.
        set.setHighLightColor(-1);
        set.setForm(Legend.LegendForm.NONE);
        set.setValueFormatter(formatters[0]);

        set.setDrawCircles(true);
        set.setCircleRadius(circleRadius);
        set.setCircleColor(circleColor);
        set.setDrawCircleHole(true);
        set.setCircleHoleRadius(circleHoleRadius);
        set.setCircleHoleColor(circleHoleColor);

        chart.setTouchEnabled(true);
        chart.setPinchZoom(false);
        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);
        chart.setDrawBorders(true);
        chart.setDrawGridBackground(false);
        chart.setDrawBorders(false);
        chart.getDescription().setEnabled(false);
        // The animation runs on every draw, including updates, for animateDuration milliseconds
        // (2100).
        chart.animateX(animateDuration);

        if (marker != null) {
            marker.setChartView(chart);
            // The value listener is passed only to a ChartLineMarkerView marker; other MarkerView
            // types are shown without it.
            if (listener != null
              && marker instanceof ChartLineMarkerView) {
                ChartLineMarkerView chartMarker =
                  (ChartLineMarkerView) marker;
                chartMarker.setCallback(listener);
            }
            chart.setMarker(marker);
        }

        // Reuse the existing data set when the chart already has one
        ChartData chartData = chart.getLineData();
        // On this path only the entries change: the styled set built above is discarded, so style
        // changes take effect only on a chart that has no data yet.
        if (chartData != null && chartData.getDataSetCount() > 0) {
            ILineDataSet lineDataSet1 = (ILineDataSet) chartData.getDataSetByIndex(0);
            if (lineDataSet1 != null) {
                ((LineDataSet) lineDataSet1).setEntries(entries);
                chartData.notifyDataChanged();
                // Clearing highlights keeps the marker from pointing at an entry that the new
                // entries may no longer contain.
                chart.highlightValues(null);
                chart.notifyDataSetChanged();
                chart.invalidate();
                return;
            }
        }

        // On the first draw, or after clearChart, the styled set becomes the chart's data.
        chartData = new LineData(set);
        chart.setData((LineData) chartData);
        chart.invalidate();
    }
}
