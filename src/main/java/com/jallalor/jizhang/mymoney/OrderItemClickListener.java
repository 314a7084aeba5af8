package com.jallalor.jizhang.mymoney;

import android.view.View;

import com.jallalor.jizhang.mymoney.gu.OrderListAdapter;

/**
 * Passes the order id of a clicked item to the adapter's order callback.
 */
public class OrderItemClickListener implements View.OnClickListener {

  /**
   * The adapter whose callback receives the order id.
   */
  public final OrderListAdapter adapter;

  /**
   * The order id handed to the callback.
   */
  public final String orderId;

  /**
   * Each listener is fixed to one order id at creation.
   */
  public OrderItemClickListener(OrderListAdapter adapter, String orderId) {
    this.adapter = adapter;
    this.orderId = orderId;
  }

  @Override
  public void onClick(View v) {
    // orderCallback is read at click time, so a null callback throws NullPointerException here.
    adapter.orderCallback.onItemClick(orderId);
  }
}
