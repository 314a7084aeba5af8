/*
 * Switches the month bill list to amount order. sortMode becomes 2 on every click, but the tab
 * selection, sort and adapter rebuild run only when the ascending layout was not already selected.
 */
package com.jallalor.jizhang.mymoney;

import android.view.View;

import com.jallalor.jizhang.mymoney.enti.BillBean;

import java.util.Collections;

/**
 * The month list's sort-by-amount tab; the counterpart of SortDescClickListener.
 */
public class SpecMonthListClickListener implements View.OnClickListener {
    public final SpecMonthBillPresenter presenter;

    public SpecMonthListClickListener(SpecMonthBillPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View view) {
        this.presenter.sortMode = 2;
        if (!this.presenter.sortAscLayout.isSelected()) {
            this.presenter.sortAscLayout.setSelected(true);
            this.presenter.sortDescLayout.setSelected(false);
            // The sort is skipped when bills is empty or when BillTypeUtils.isOne holds for its
            // size.
            if (!CollectionUtil.isEmptyCollection(this.presenter.bills)
                    && !BillTypeUtils.isOne(this.presenter.bills.size())) {
                // Sorts presenter.bills in place, then rebuilds the adapter from that same list
                // with an empty flag array.
                Collections.sort(this.presenter.bills, BillBean.BILL_SORT_BY_AMOUNT);
                this.presenter.setupAdapter(this.presenter.bills, new boolean[0]);
            }
        }
    }
}
