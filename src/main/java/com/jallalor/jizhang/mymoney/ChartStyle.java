package com.jallalor.jizhang.mymoney;

/**
 * Line chart settings that LineChartBinder copies at construction; axisMinimum is set per draw.
 */
public class ChartStyle {
    public float lineWidth;
    public int lineColor;
    public float granularity;
    public float axisMinimum;

    public ChartStyle(float lineWidth, int lineColor, float granularity) {
        this.lineWidth = lineWidth;
        this.lineColor = lineColor;
        this.granularity = granularity;
    }
}
