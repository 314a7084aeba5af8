package com.jallalor.jizhang.mymoney;

/**
 * Puts x labels and y values into a chart (LineChartBinder, BarChartPresenter); the listener
 * hears which value the chart's marker shows.
 */
public interface ChartDataLoader<T> {
    void setDataFromArrays(Object[] xValues, Object[] yValues, ValueListener2 listener);

    void updateData(Object[] xValues, Object[] yValues, ValueListener2 listener);

    void refreshData(Object[] xValues, Object[] yValues, ValueListener2 listener);

    void clearChart();
}
