/*
 * Switches the chart page to the month period and reloads it.
 */
package com.jallalor.jizhang.mymoney;

import android.view.View;

/**
 * The month period tab of the chart page (periodType 2).
 */
public class MonthTabClick implements View.OnClickListener {
    public final RankingChartPresenter owner;

    public MonthTabClick(RankingChartPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The period is set before the label update and the load run, so both see the month
        // period.
        owner.periodType = 2;
        SystemUtils.makeGone(owner.listEmptyText);
        SystemUtils.makeVisible(owner.summaryLayout);
        owner.updatePeriodLabel(owner.monthlyMonth);
        owner.loadRangeData();
    }
}
