/*
 * Receives a month summary, stores it on the presenter and shows it, or shows a toast on failure
 * or error.
 */
package com.jallalor.jizhang.mymoney;

import com.jallalor.jizhang.mymoney.enti.DateTotalBill;

/**
 * This month's totals for the mine tab, local or from the server.
 */
public class BillCallback2 implements ResultCallback4 {
    public final MineFragmentPresenter presenter;

    public BillCallback2(MineFragmentPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object result, Object... extras) {
        DateTotalBill bill = (DateTotalBill) result;
        // The summary is stored before the view is updated, so the presenter holds the shown
        // value.
        presenter.billSummary = bill;
        presenter.updateBillSummary(bill);
    }

    @Override
    public void onFailure(String... messages) {
        // The toast joins vipText, defaultChannel and the server's messages.
        CollectionUtil.showToast(presenter.context,
                UiHelper.joinArgs(presenter.vipText, presenter.defaultChannel, messages));
    }

    @Override
    public void onError(Exception e) {
        // The toast text comes only from the presenter's strings, not from the exception.
        CollectionUtil.showToast(presenter.context, presenter.defaultAccount + presenter.vipText);
    }
}
