/*
 * Shows the y value of a highlighted chart entry in a marker laid out from R.layout.ff. The value
 * is formatted with the DecimalFormat pattern from Constants, and the marker is placed centred
 * above the touched point.
 */
package com.jallalor.jizhang.mymoney.cus;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.jallalor.jizhang.mymoney.R;
import com.jallalor.jizhang.mymoney.Constants;

import java.text.DecimalFormat;

/**
 * 自定义账单图Marker视图
 */
public class BillChartMarkerView extends MarkerView {
    public TextView valueText;

    public DecimalFormat valueFormat = new DecimalFormat(Constants.DECIMAL_PATTERN);

    public BillChartMarkerView(Context context) {
        super(context, R.layout.ff);
        valueText = findViewById(R.id.zx);
    }

    @Override
    public MPPointF getOffset() {
        // Shifts the marker left by half its width and up by its full height, so its bottom centre
        // sits on the point.
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        float value = e.getY();
        String valueStr = valueFormat.format(value);
        valueText.setText(valueStr);
        super.refreshContent(e, highlight);
    }
}
