/*
 * Handles a calendar selection for the yearly ranking view. When the picked year passes
 * DateUtils.isValidYear and differs from the owner's year string, it updates the owner's year
 * fields, shows the new period and loads that year's data.
 */
package com.jallalor.jizhang.mymoney;

import android.text.TextUtils;

public class SelectionChangeListener implements ResultCallback6 {
    public final RankingChartPresenter owner;

    public SelectionChangeListener(RankingChartPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(Object i) {
        CalendarDay day = (CalendarDay) i;
        int year = day.year;
        String yearStr = String.valueOf(year);
        // Because years are compared as strings, picking another day in the year already shown
        // does nothing.
        if (!TextUtils.equals(this.owner.placeholderDate, yearStr) && DateUtils.isValidYear(year)) {
            String oldValue = this.owner.placeholderDate;
            this.owner.placeholderDate = yearStr;
            this.owner.yearlyYear = year;
            this.owner.showPeriod(yearStr, this.owner.dayUnit);
            this.owner.loadYearData();
        }
    }
}
