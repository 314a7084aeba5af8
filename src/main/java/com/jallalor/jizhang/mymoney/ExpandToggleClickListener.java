package com.jallalor.jizhang.mymoney;

import android.view.View;

/**
 * Toggles the ranking chart mode when clicked. A first-type ranking becomes 2, shows the sw icon
 * and hides the line chart; a second-type ranking becomes 1, shows v0 and hides the pie chart.
 */
public class ExpandToggleClickListener implements View.OnClickListener {
    public final RankingChartPresenter owner;
    public ExpandToggleClickListener(RankingChartPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (BillTypeUtils.isFirstType(this.owner.rankingType)) {
            this.owner.rankingType = 2;
            this.owner.followFingerImage.setImageResource(R.drawable.sw);
            SystemUtils.makeGone(this.owner.lineChart);
        } else if (BillTypeUtils.isSecondType(this.owner.rankingType)) {
            this.owner.rankingType = 1;
            this.owner.followFingerImage.setImageResource(R.drawable.v0);
            SystemUtils.makeGone(this.owner.pieChart);
        }

        // Runs even when neither branch matched, so the presenter reloads for the current period
        // in every case.
        this.owner.loadByPeriod();
    }
}
