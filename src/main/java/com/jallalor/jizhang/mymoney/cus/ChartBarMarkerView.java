/*
 * Inflates bills_bar_marker once and keeps its views in public fields for the caller to fill. Each
 * time the chart refreshes the marker for a highlight, the callback gets the bar's index and value
 * first, then MarkerView does its own refresh; the offset places the marker above the point.
 */
package com.jallalor.jizhang.mymoney.cus;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.jallalor.jizhang.mymoney.R;
import com.jallalor.jizhang.mymoney.ValueListener2;

/**
 * Marker of the home week bar chart: the day (or todayText for today) over the day's amount.
 * HomeBillController.showMarker fills it through the callback.
 */
public class ChartBarMarkerView extends MarkerView {
    public LinearLayout markerLayout;
    public LinearLayout titleLayout;
    public TextView titleText;
    public TextView valueText;
    public View leadingView;
    public View trailingView;
    public String todayText;
    public ValueListener2 callback;

    public ChartBarMarkerView(Context context) {
        super(context, R.layout.bills_bar_marker);
        markerLayout = findViewById(R.id.bills_marker_layout);
        titleLayout = findViewById(R.id.bills_marker_title_layout);
        titleText = findViewById(R.id.bills_marker_title);
        valueText = findViewById(R.id.bills_marker_value);
        leadingView = findViewById(R.id.bills_marker_leading);
        trailingView = findViewById(R.id.bills_marker_trailing);
        // Read once here, so the label does not change while this view exists.
        todayText = context.getResources().getString(R.string.bills_today);
    }

    /**
     * Example: a marker 120 wide and 60 tall is drawn at (-60, -60) from the point, so its bottom
     * centre sits on the bar's top.
     */
    @Override
    public MPPointF getOffset() {
        // centred above the bar's top
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        if (callback != null) {
            // The highlight's x is cast to int, so an x of 3.0 gives index 3; without a callback
            // this step is skipped.
            callback.onValueChanged((int) highlight.getX(), e.getY());
        }
        // The callback runs first so the texts it sets are in place when MarkerView measures and
        // lays out the view.
        super.refreshContent(e, highlight);
    }
}
