/*
 * Handles the outcome of submitting an order. Every branch first hides the tips layout, then
 * either moves on to the order detail or shows a toast.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Intent;
import android.os.Bundle;

import com.jallalor.jizhang.mymoney.enti.RedeemResBean;
import com.jallalor.jizhang.mymoney.ui.ac.OrderDetailActivity;

/**
 * Result of submitting an order on the confirmation screen. Success opens the order detail in
 * redeem mode and closes the confirmation screen.
 */
public class OrderResultCallback implements ResultCallback4 {
    public final ConfirmOrderPresenter page;

    public OrderResultCallback(ConfirmOrderPresenter page) {
        this.page = page;
    }

    @Override
    public void onSuccess(Object data, Object... extras) {
        SystemUtils.makeGone(page.tipsLayout);
        Bundle bundle = new Bundle();
        // Type 1 selects redeem mode on the detail screen; the redeem result, the goods and the
        // address travel together in one nested bundle.
        bundle.putInt(Constants.KEY_TYPE, 1);
        // The data must be a RedeemResBean, or this cast throws.
        bundle.putSerializable(Constants.KEY_REDEEM_RESULT, (RedeemResBean) data);
        bundle.putSerializable(Constants.KEY_ORDER_DATA, page.commodity);
        bundle.putSerializable(Constants.KEY_ADDRESS, page.address);
        Intent intent = new Intent(page.activity, OrderDetailActivity.class);
        intent.putExtra(Constants.KEY_BUNDLE, bundle);
        page.activity.startActivity(intent);
        // Closing is delayed and comes after startActivity, so the detail opens before this screen
        // goes away.
        page.finisher.finishDelayed();
    }

    @Override
    public void onFailure(String... messages) {
        SystemUtils.makeGone(page.tipsLayout);
        CollectionUtil.showToast(page.context, UiHelper.joinArgs(page.submitFailedText, page.hintText, messages));
    }

    @Override
    public void onError(Exception e) {
        SystemUtils.makeGone(page.tipsLayout);
        // The exception itself is not shown; the error text is followed by the submit-failed text.
        AppUtils.appendAndToast(new StringBuilder().append(page.errorText), page.submitFailedText, page.context);
    }
}
