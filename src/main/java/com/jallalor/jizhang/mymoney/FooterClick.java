package com.jallalor.jizhang.mymoney;

import android.view.View;

/**
 * The week period tab of the chart page (periodType 1).
 */
public class FooterClick implements View.OnClickListener {

    public final RankingChartPresenter presenter;

    public FooterClick(RankingChartPresenter presenter) {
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
