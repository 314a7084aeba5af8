/*
 * Switches the chart page to bill type 2 on a tap. It swaps the text sizes and the bottom drawable
 * between the two tab labels, sets the caption and the default title, then reloads the current
 * period.
 */
package com.jallalor.jizhang.mymoney;

import android.util.TypedValue;
import android.view.View;

/**
 * The chart page's right tab (bill type 2); TabSwitchListener is the left one.
 */
public class RightTabClick implements View.OnClickListener {
    public final RankingChartPresenter owner;

    public RightTabClick(RankingChartPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // A tap while type 2 is already shown is ignored, which avoids a reload.
        if (ResultChecker.isSecondary(owner.billType)) {
            return;
        }
        owner.subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, owner.titleTextSize);
        // setCompoundDrawables draws nothing unless the drawable's bounds are set first, so they
        // are set here to its minimum size.
        owner.placeholderDrawable.setBounds(0, 0, owner.placeholderDrawable.getMinimumWidth(),
                owner.placeholderDrawable.getMinimumHeight());
        owner.subtitleText.setCompoundDrawables(null, null, null, owner.placeholderDrawable);
        owner.titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, owner.subtitleTextSize);
        owner.titleText.setCompoundDrawables(null, null, null, null);
        owner.billType = 2;
        owner.pieCaptionText.setText(owner.totalLabel);
        owner.defaultTitle = owner.expenseTitle;
        owner.loadByPeriod();
    }
}
