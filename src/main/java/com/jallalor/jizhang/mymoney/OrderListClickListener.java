/*
 * Click handler that opens OrderListActivity from the order detail view's activity through
 * CollectionUtil.startActivityAndFinish, passing true.
 */
package com.jallalor.jizhang.mymoney;

import android.view.View;

import com.jallalor.jizhang.mymoney.ui.ac.OrderListActivity;

public class OrderListClickListener implements View.OnClickListener {
    public final OrderDetailView owner;

    public OrderListClickListener(OrderDetailView orderDetailView) {
        this.owner = orderDetailView;
    }

    @Override
    public void onClick(View view) {
        CollectionUtil.startActivityAndFinish(this.owner.activity, OrderListActivity.class, true);
    }
}
