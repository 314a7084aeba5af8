/*
 * Switches the ranking chart to period type 1, hides the summary, shows the empty-list text,
 * relabels the period for the selected month and reloads the month data.
 */
package com.jallalor.jizhang.mymoney;

import android.view.View;

public class ShowPanelClickListener implements View.OnClickListener {

    public final RankingChartPresenter presenter;

    public ShowPanelClickListener(RankingChartPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {

        presenter.periodType = 1;
        SystemUtils.makeGone(presenter.summaryLayout);
        SystemUtils.makeVisible(presenter.listEmptyText);
        presenter.updatePeriodLabel(presenter.selectedMonth);
        presenter.loadMonthData();
    }
}
