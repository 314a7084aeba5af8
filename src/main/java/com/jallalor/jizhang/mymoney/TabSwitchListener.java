/*
 * Click handler that switches the ranking chart presenter to bill type 1. It restyles the title
 * and subtitle to mark the selected tab, updates the caption and the default title, and reloads
 * the data through loadByPeriod.
 */
package com.jallalor.jizhang.mymoney;

import android.util.TypedValue;
import android.view.View;

public class TabSwitchListener implements View.OnClickListener {

    public final RankingChartPresenter owner;

    public TabSwitchListener(
      final RankingChartPresenter rankingChartPresenter) {
        owner = rankingChartPresenter;
    }

    @Override
    public void onClick(View view) {
        // Returns early whenever the current bill type is already 1, skipping
        // restyle and reload.
        if (ResultChecker.isPrimary(owner.billType)) {
            return;
        }

        owner.titleText.setTextSize(
          TypedValue.COMPLEX_UNIT_SP, owner.titleTextSize);
        // setCompoundDrawables draws nothing without bounds, so the drawable is first sized to its
        // minimum width and height.
        owner.placeholderDrawable.setBounds(
          0, 0, owner.placeholderDrawable.getMinimumWidth(),
          owner.placeholderDrawable.getMinimumHeight());
        owner.titleText.setCompoundDrawables(
          null, null, null, owner.placeholderDrawable);

        owner.subtitleText.setTextSize(
          TypedValue.COMPLEX_UNIT_SP, owner.subtitleTextSize);
        // Removing the subtitle's drawables leaves the indicator under the title only.
        owner.subtitleText.setCompoundDrawables(null, null, null, null);

        // Set before loadByPeriod so that the reload runs with the new type already stored.
        owner.billType = 1;

        owner.pieCaptionText.setText(owner.totalLabel);
        owner.defaultTitle = owner.incomeTitle;

        owner.loadByPeriod();
    }

}
