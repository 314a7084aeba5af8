/*
 * Click listener bound to one fixed list position; each click forwards that position to the
 * adapter's itemClickCallback.onItemSelected, and the callback is read at click time.
 */
package com.jallalor.jizhang.mymoney;

import android.view.View;

import com.jallalor.jizhang.mymoney.gu.OrderListAdapter;

public class OrderItemClickListener2 implements View.OnClickListener {
    public final OrderListAdapter adapter;
    public final int position;

    public OrderItemClickListener2(OrderListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.itemClickCallback.onItemSelected(position);
    }
}
