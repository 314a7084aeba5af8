/*
 * Stand-in for MPAndroidChart's YAxis (library not served): a value axis; its fixed bounds set the
 * chart's value range.
 */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
