/*
 * Click handler that switches the ranking chart presenter to period type 3. It hides the
 * empty-list text, shows the summary, relabels the period with the yearly year, then loads year
 * data.
 */
package com.jallalor.jizhang.mymoney;

import android.view.View;

public class ResetClickHandler implements View.OnClickListener {
    public final RankingChartPresenter owner;

    public ResetClickHandler(RankingChartPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.periodType = 3;
        SystemUtils.makeGone(owner.listEmptyText);
        SystemUtils.makeVisible(owner.summaryLayout);
        owner.updatePeriodLabel(owner.yearlyYear);
        owner.loadYearData();
    }
}
