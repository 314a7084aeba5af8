/*
 * Turns the outcome of a redeem request into UI updates on the owning OrderDetailView. Every
 * callback ends with OrderDetailView.bindResult, which receives the response only on success and
 * null otherwise.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Context;

import com.jallalor.jizhang.mymoney.enti.RedeemResBean;

public class RedeemCallback implements ResultCallback4 {
    public final OrderDetailView owner;

    public RedeemCallback(OrderDetailView self){
        this.owner = self;
    }

    @Override
    public void onSuccess(Object object, Object[] extras) {
        // The cast assumes the caller delivers a RedeemResBean; any other type throws
        // ClassCastException here.
        RedeemResBean data = (RedeemResBean) object;
        OrderDetailView.bindResult(owner, data);
    }

    @Override
    public void onComplete() {
        CollectionUtil.showToast(owner.context, owner.redeemLabel);
        owner.copyText.setText(owner.redeemLabel);
        OrderDetailView.bindResult(owner, null);
    }

    @Override
    public void onFailure(String... messages) {
        // The toast text is built by UiHelper.joinArgs from two labels of the view plus whatever
        // messages the failure supplied.
        CollectionUtil.showToast(owner.context, UiHelper.joinArgs(owner.statusCancelled, owner.pointsTitle, messages));
        OrderDetailView.bindResult(owner, null);
    }

    @Override
    public void onError(Exception e) {
        Context context = owner.context;
        AppUtils.appendAndToast(new StringBuilder().append(owner.priceTitle), owner.statusCancelled, context);
        OrderDetailView.bindResult(owner, null);
    }
}
