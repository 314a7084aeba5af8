package com.jallalor.jizhang.mymoney;

import android.content.Context;

import java.util.List;

/**
 * Every outcome ends in showOrderList. Failure paths set emptyText first and pass null.
 */
public class ResultCallback2 implements ResultCallback {
	public final ResultView owner;

	public ResultCallback2(ResultView owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(Object data, Object[] extras) {
		// data may be null after an empty-array success and is passed on unchanged.
		List resultList = (List)data;
		ResultView.showOrderList(this.owner, resultList);
	}

	@Override
	public void onCancel() {
		ResultView owner = this.owner;
		// Cancel uses confirmText for both the toast and the empty text; the error and exception
		// paths use deleteTip.
		CommonUtils.showLongToast(
			owner.context, owner.confirmText);
		ResultView owner2 = this.owner;
		owner2.emptyText.setText(owner2.confirmText);
		ResultView.showOrderList(this.owner, null);
	}

	@Override
	public void onError(String... messages) {
		ResultView owner = this.owner;
		CommonUtils.showToast(
			owner.context, ClickUtils.resolveMessage(owner.deleteTip, owner.titleText, messages));
		ResultView owner2 = this.owner;
		owner2.emptyText.setText(owner2.deleteTip);
		ResultView.showOrderList(this.owner, null);
	}

	@Override
	public void onException(Exception exception) {
		Context context = this.owner.context;
		StringUtils.joinStrings(
			new StringBuilder().append(this.owner.subtitleText), this.owner.deleteTip, context);
		ResultView owner = this.owner;
		owner.emptyText.setText(owner.deleteTip);
		ResultView.showOrderList(this.owner, null);
	}
}
