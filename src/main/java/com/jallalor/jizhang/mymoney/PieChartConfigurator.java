package com.jallalor.jizhang.mymoney;

import com.github.mikephil.charting.charts.PieChart;

/**
 * The chart and drag friction that RankingChartPresenter applies when it sets up the pie.
 * A negative friction leaves the chart's own default.
 */
public class PieChartConfigurator {
    public final PieChart chart;
    public float dragFriction = 0.95F;

    public PieChartConfigurator(PieChart chart) {
        this.chart = chart;
    }
}
