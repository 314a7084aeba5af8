/*
 * Drives the order list screen. The constructor caches string resources and creates a
 * CommodityService. showOrderList switches between the list and the empty view and owns the
 * adapter. onItemClick opens OrderDetailActivity for an order ID, and onItemSelected sends a
 * status request for the chosen row. That request reports back through an OrderStatusCallback
 * built with this presenter and the row position.
 */
package com.jallalor.jizhang.mymoney;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jallalor.jizhang.mymoney.enti.OrderLisResBean;
import com.jallalor.jizhang.mymoney.gu.OrderListAdapter;
import com.jallalor.jizhang.mymoney.ui.ac.OrderDetailActivity;
import com.jallalor.jizhang.mymoney.ui.ac.OrderListActivity;

import java.util.List;

public class OrderListPresenter implements Releasable2, ActionCallback, ItemSelectionListener {

    public RecyclerView orderList;

    public ConstraintLayout emptyView;

    public TextView emptyText;

    public String statusLabel;

    public String amountLabel;

    public String titleText;

    public String subtitleText;

    public String deleteTip;

    public String cancelText;

    public String confirmText;

    public String errorMessage;

    public Activity activity;

    public Context context;

    public OrderListAdapter adapter;

    public CommodityService orderRepository;

    public OrderListPresenter(OrderListActivity activity) {
        this.activity = activity;
        // The application context is used for toasts and the service. The activity is kept for
        // starting screens and building the layout manager.
        this.context = this.activity.getApplicationContext();
        Resources res = this.activity.getResources();
        this.titleText = res.getString(R.string.hg);
        this.subtitleText = res.getString(R.string.hh);
        this.deleteTip = res.getString(R.string.jj);
        this.cancelText = res.getString(R.string.ox);
        this.confirmText = res.getString(R.string.p1);
        this.errorMessage = res.getString(R.string.fw);
        String commodity = res.getString(R.string.fa);
        String status = res.getString(R.string.y1);
        String price = res.getString(R.string.ht);
        // Both labels prefix the commodity string to the status or price string through
        // AppUtils.concat.
        this.statusLabel = AppUtils.concat(commodity, status);
        this.amountLabel = AppUtils.concat(commodity, price);
        this.orderRepository = new CommodityService(this.context);
    }

    @Override
    public void onItemClick(Object data) {
        // data must be a String order ID, and any other type throws ClassCastException. A null or
        // empty ID shows errorMessage instead.
        String orderId = (String) data;
        if (TextUtils.isEmpty(orderId)) {
            CollectionUtil.showToast(context, this.errorMessage);
        } else {
            Intent intent = new Intent(activity, OrderDetailActivity.class);
            Bundle bundle = new Bundle();
            // The ID sits under Constants.U1 inside a Bundle stored under Constants.y2, so the
            // detail screen must read it through both keys.
            bundle.putSerializable(Constants.U1, orderId);
            intent.putExtra(Constants.y2, bundle);
            activity.startActivity(intent);
        }
    }

    @Override
    public void onItemSelected(int position) {
        // Selections are ignored until showOrderList has created the adapter.
        if (adapter == null) {
            return;
        }
        OrderLisResBean bean = (OrderLisResBean) adapter.getItem(position);
        if (bean == null) {
            return;
        }
        // A row without an order ID shows errorMessage and sends no request.
        String orderId = bean.getOrdersId();
        if (TextUtils.isEmpty(orderId)) {
            CollectionUtil.showToast(context, this.errorMessage);
        } else {
            OrderStatusCallback callback = new OrderStatusCallback(this, position);
            CommodityService loader = orderRepository;
            // 用户信息有效时才发起请求, 否则直接回调提示
            if (StringUtils2.isPhoneFormat(loader.primaryValue) && !TextUtils.isEmpty(loader.secondaryValue)) {
                try {
                    // Exceptions thrown while sending the request go to onError. The response
                    // itself arrives through ResponseErrorCallback.
                    loader.mallApi.sendWithParam(loader.primaryValue, loader.secondaryValue, orderId, new ResponseErrorCallback(loader, callback));
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onError(e);
                }
            } else {
                // Without a valid user and token, titleText is reported and no request is sent.
                callback.onFailure(new String[]{loader.titleText});
            }
        }
    }

    @Override
    public void release() {
        //do nothing
    }

    /**
     * Non-empty data shows the list, and empty data shows emptyView. The adapter is created once,
     * and later lists go through adapter.setData, so an empty list leaves the old adapter data in place.
     */
    public static void showOrderList(OrderListPresenter view, List<OrderLisResBean> dataList) {
        if (CollectionUtil.isEmptyCollection(dataList)) {
            SystemUtils.makeGone(view.orderList);
            SystemUtils.makeVisible(view.emptyView);
        } else {
            SystemUtils.makeGone(view.emptyView);
            SystemUtils.makeVisible(view.orderList);
            if (view.adapter == null) {
                view.adapter = new OrderListAdapter(view.context, dataList, view, view);
                // The layout manager and adapter are attached only on the first non-empty list.
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(view.activity);
                view.orderList.setLayoutManager(linearLayoutManager);
                view.orderList.setAdapter(view.adapter);
            } else {
                view.adapter.setData(dataList);
            }
            // Scrolls back to the top after every non-empty update.
            UiHelper.scrollToTop(view.orderList);
        }
    }
}
