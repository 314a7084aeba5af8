package com.jallalor.jizhang.mymoney;

import android.view.View;

import com.jallalor.jizhang.mymoney.gu.TotalBillAdapter;

/** A tap on a period row: reports the row's position to the adapter's listener. */
public class DateTotalClickListener implements View.OnClickListener {
    public final TotalBillAdapter adapter;
    public final int position;

    public DateTotalClickListener(TotalBillAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.itemClickCallback.onItemSelected(position);
    }
}
