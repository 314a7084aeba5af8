/*
 * Switches the month bill list to descending order. It sets sortMode to 1, marks the descending
 * option selected and the ascending one not selected, then sorts the bills with BILL_SORT_DESC and
 * rebinds the adapter.
 */
package com.jallalor.jizhang.mymoney;

import android.view.View;

import com.jallalor.jizhang.mymoney.enti.BillBean;

import java.util.Collections;

public class SortDescClickListener implements View.OnClickListener {

    public final SpecMonthBillPresenter presenter;

    public SortDescClickListener(SpecMonthBillPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View view) {
        this.presenter.sortMode = 1;
        // A click while descending is already selected changes only sortMode, so the list is not
        // sorted again.
        if (!this.presenter.sortDescLayout.isSelected()) {
            this.presenter.sortDescLayout.setSelected(true);
            this.presenter.sortAscLayout.setSelected(false);
            if (!CollectionUtil.isEmptyCollection(this.presenter.bills)) {
                // Sorting and rebinding happen only for a list of more than one bill.
                if (!BillTypeUtils.isOne(this.presenter.bills.size())) {
                    Collections.sort(this.presenter.bills, BillBean.BILL_SORT_DESC);
                    this.presenter.setupAdapter(this.presenter.bills, new boolean[0]);
                }
            }
        }
    }
}
