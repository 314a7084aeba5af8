/*
 * Handles the result of an order status change for one list row. Success toasts statusLabel and
 * gives that row's order status 4, failure and error toast texts built from the presenter's
 * labels, and completion goes to CallbackHelper.onAuthFailed.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Context;

import com.jallalor.jizhang.mymoney.enti.OrderLisResBean;
import com.jallalor.jizhang.mymoney.gu.OrderListAdapter;

public class OrderStatusCallback implements ResultCallback4 {
    public final OrderListPresenter presenter;
    /**
     * Adapter index fixed when the callback is created; on success the row updated is whatever
     * sits at this index when the reply arrives.
     */
    public final int position;

    public OrderStatusCallback(OrderListPresenter presenter, int position) {
        this.presenter = presenter;
        this.position = position;
    }

    @Override // com.jallalor.jizhang.mymoney.ResultCallback4
    public void onSuccess(Object t, Object... objects) {
        OrderListPresenter orderListPresenter = this.presenter;
        int position = this.position;
        CollectionUtil.showToast(orderListPresenter.context, orderListPresenter.statusLabel);
        OrderListAdapter adapter = orderListPresenter.adapter;
        // Nothing is updated when there is no adapter or no item at the index, and only that one
        // row is redrawn.
        if (adapter != null) {
            OrderLisResBean orderInfo = (OrderLisResBean) adapter.getItem(position);
            if (orderInfo != null) {
                orderInfo.setStatus(4);
                adapter.notifyItemChanged(position);
            }
        }
    }

    @Override // com.jallalor.jizhang.mymoney.ResultCallback4
    public void onFailure(String... strArr) {
        CollectionUtil.showToast(this.presenter.context, UiHelper.joinArgs(this.presenter.amountLabel, this.presenter.titleText, strArr));
    }

    @Override // com.jallalor.jizhang.mymoney.ResultCallback4
    public void onError(Exception exc) {
        Context context = this.presenter.context;
        AppUtils.appendAndToast(new StringBuilder().append(this.presenter.subtitleText), this.presenter.amountLabel, context);
    }

    @Override // com.jallalor.jizhang.mymoney.ResultCallback4
    public void onComplete() {
        CallbackHelper.onAuthFailed(this);
    }
}
