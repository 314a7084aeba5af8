/*
 * Switches the ranking bill list to date order on a tap of the right tab, setting the presenter's
 * shared sortMode and tab selection, then rebuilding the rows from the bills it already holds.
 */
package com.jallalor.jizhang.mymoney;

import android.view.View;

/**
 * The right tab orders the rows by date, newest first (sortMode 2).
 */
public class RankingWeekClickListener implements View.OnClickListener {
    public final RankingBillPresenter presenter;

    public RankingWeekClickListener(RankingBillPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View view) {
        // A repeat tap on the active tab is ignored, so the rows are not rebuilt.
        if (presenter.sortMode == 2) {
            return;
        }
        presenter.sortMode = 2;
        presenter.rightTab.setSelected(true);
        presenter.leftTab.setSelected(false);
        if (!CollectionUtil.isEmptyCollection(presenter.bills)) {
            presenter.buildRows(presenter.bills);
        }
    }
}
