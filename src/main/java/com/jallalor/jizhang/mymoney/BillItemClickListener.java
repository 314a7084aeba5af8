package com.jallalor.jizhang.mymoney;

import android.view.View;

import com.jallalor.jizhang.mymoney.gu.SpecDateBillAdapter;

/** A tap on a bill row: reports the row's position to the adapter's listener. */
public class BillItemClickListener implements View.OnClickListener {
    public final SpecDateBillAdapter adapter;
    public final int position;

    public BillItemClickListener(SpecDateBillAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.itemClickCallback.onItemSelected(position);
    }
}
