package com.jallalor.jizhang.mymoney;

import android.view.View;

import java.util.Calendar;

/**
 * The chart page's picker button: in the year period it opens the year wheel at the shown year,
 * and SelectionChangeListener takes the chosen year. The tree holds no result of a week or month
 * choice, so in those periods the button does nothing.
 */
public class ShowPanelClickListener implements View.OnClickListener {
    public final RankingChartPresenter presenter;

    public ShowPanelClickListener(RankingChartPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        if (presenter.periodType != 3) {
            return;
        }
        Calendar shown = Calendar.getInstance();
        shown.set(Calendar.YEAR, presenter.yearlyYear);
        DateInfoLoader loader = presenter.chartDataHolder;
        loader.client.showYearDialog(new DateSelectedListener(loader, new SelectionChangeListener(presenter)), shown);
    }
}
