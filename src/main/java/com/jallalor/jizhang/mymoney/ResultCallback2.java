/*
 * Feeds the result of an order-list request into OrderListPresenter. On success the data is cast
 * to List and passed to showOrderList. Completion, failure and error each show a toast, write a
 * fixed text into the empty-state view and call showOrderList with null.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Context;

import java.util.List;

public class ResultCallback2 implements ResultCallback4 {
	public final OrderListPresenter owner;

	public ResultCallback2(OrderListPresenter owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(Object data, Object[] extras) {
		// A data value that is not a List throws ClassCastException here.
		List resultList = (List)data;
		OrderListPresenter.showOrderList(this.owner, resultList);
	}

	@Override
	public void onComplete() {
		OrderListPresenter owner = this.owner;
		CollectionUtil.showLongToast(
			owner.context, owner.confirmText);
		OrderListPresenter owner2 = this.owner;
		owner2.emptyText.setText(owner2.confirmText);
		OrderListPresenter.showOrderList(this.owner, null);
	}

	@Override
	public void onFailure(String... messages) {
		OrderListPresenter owner = this.owner;
		// The failure messages are combined with deleteTip and titleText by UiHelper.joinArgs
		// before being shown.
		CollectionUtil.showToast(
			owner.context, UiHelper.joinArgs(owner.deleteTip, owner.titleText, messages));
		OrderListPresenter owner2 = this.owner;
		owner2.emptyText.setText(owner2.deleteTip);
		OrderListPresenter.showOrderList(this.owner, null);
	}

	@Override
	public void onError(Exception exception) {
		Context context = this.owner.context;
		AppUtils.appendAndToast(
			new StringBuilder().append(this.owner.subtitleText), this.owner.deleteTip, context);
		OrderListPresenter owner = this.owner;
		owner.emptyText.setText(owner.deleteTip);
		OrderListPresenter.showOrderList(this.owner, null);
	}
}
