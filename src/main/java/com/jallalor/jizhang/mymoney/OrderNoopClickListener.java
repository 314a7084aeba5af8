package com.jallalor.jizhang.mymoney;

import android.view.View;

import com.jallalor.jizhang.mymoney.gu.OrderListAdapter;

/**
 * The click listener of an order row's button when the button is not active: does nothing.
 */
public class OrderNoopClickListener implements View.OnClickListener {
    public final OrderListAdapter adapter;

    public OrderNoopClickListener(OrderListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
    }
}
