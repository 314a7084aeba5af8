/*
 * Marker for a line chart that shows the highlighted entry's y value, formatted by AmountCalcUtil.
 * On each refresh it also reports the highlighted x, truncated to an int, together with that value
 * to an optional ValueListener2 callback.
 */
package com.jallalor.jizhang.mymoney.cus;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.jallalor.jizhang.mymoney.R;
import com.jallalor.jizhang.mymoney.AmountCalcUtil;
import com.jallalor.jizhang.mymoney.SystemUtils;
import com.jallalor.jizhang.mymoney.ValueListener2;

/**
 * 自定义折线图Marker视图
 */
public class ChartLineMarkerView extends MarkerView {
    public TextView timeText;
    public TextView dateText;
    public TextView valueText;
    public TextView nameText;
    public LinearLayout topLayout;
    public LinearLayout bottomLayout;

    public ValueListener2 callback;

    public ChartLineMarkerView(Context context) {
        super(context, R.layout.fg);

        timeText = findViewById(R.id.zz);
        dateText = findViewById(R.id.a0c);
        valueText = findViewById(R.id.zy);
        nameText = findViewById(R.id.a08);

        topLayout = findViewById(R.id.a0a);
        bottomLayout = findViewById(R.id.a0b);

        // bottomLayout is made visible on construction, while topLayout and the time, date and
        // name views are only looked up.
        SystemUtils.makeVisible(bottomLayout);
    }

    @Override
    public MPPointF getOffset() {
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        float value = e.getY();
        String valueStr = AmountCalcUtil.format(value);
        valueText.setText(valueStr);

        // The x comes from the Highlight, not the Entry, and the cast drops the fraction, so 12.9
        // is reported as 12.
        float x = highlight.getX();
        int time = (int) x;
        if (callback != null) {
            callback.onValueChanged(time, value);
        }
        // MarkerView measures and lays itself out in this super call, so it must run after the
        // text is set for the marker to fit the new value.
        super.refreshContent(e, highlight);
    }

    public void setCallback(ValueListener2 callback) {
        this.callback = callback;
    }
}
