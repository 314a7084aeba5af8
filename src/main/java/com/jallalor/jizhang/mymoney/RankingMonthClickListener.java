/*
 * Handles the left tab: it switches the ranking to sortMode 1, swaps the tab highlight and
 * rebuilds the rows.
 */
package com.jallalor.jizhang.mymoney;

import android.view.View;

/**
 * The left tab orders the rows by amount (sortMode 1).
 */
public class RankingMonthClickListener implements View.OnClickListener {
    public final RankingBillPresenter presenter;

    public RankingMonthClickListener(RankingBillPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View view) {
        // A repeated tap on the active tab does nothing, so the rows are not rebuilt.
        if (presenter.sortMode == 1) {
            return;
        }
        presenter.sortMode = 1;
        presenter.leftTab.setSelected(true);
        presenter.rightTab.setSelected(false);
        // With no bills only the tabs change, and the rows are built later from the data.
        if (!CollectionUtil.isEmptyCollection(presenter.bills)) {
            presenter.buildRows(presenter.bills);
        }
    }
}
