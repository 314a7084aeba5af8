/*
 * Moves a SignInPresenter's calendar forward by one month when clicked. It shows errorMessage if
 * the current year or month is invalid, and pointsText if the calendar already shows the initial
 * year and month. Otherwise it computes the next month and asks the presenter to change to it.
 */
package com.jallalor.jizhang.mymoney;

import android.view.View;

public class NextMonthClickListener implements View.OnClickListener {
    public final SignInPresenter owner;

    public NextMonthClickListener(SignInPresenter signInPresenter) {
        this.owner = signInPresenter;
    }

    @Override
    public void onClick(View view) {
        if (!DateUtils.isValidYear(this.owner.year) || !DateUtils.isValidMonth(this.owner.month)) {
            CollectionUtil.showToast(this.owner.appContext, this.owner.errorMessage);
        } else if (this.owner.year == this.owner.initialYear && this.owner.month == this.owner.initialMonth) {
            CollectionUtil.showToast(this.owner.appContext, this.owner.pointsText);
        } else {
            int year = this.owner.year;
            int month = this.owner.month;
            int[] nextDate = new int[2];
            int nextMonth = month + 1;
            // Example: month 12 gives 13, which wraps to month 1 of year Y+1; an invalid Y+1 is
            // passed on as -1.
            if (nextMonth > 12) {
                // 跨年：进入下一年的一月，年份无效时记为 -1
                int nextYear = year + 1;
                if (!DateUtils.isValidYear(nextYear)) {
                    nextDate[0] = -1;
                } else {
                    nextDate[0] = nextYear;
                }
                nextMonth = 1;
            } else {
                nextDate[0] = year;
            }
            nextDate[1] = nextMonth;
            // Sign state is queried only when changeMonth returns true and the presenter's year
            // and month now equal the initial ones.
            if (this.owner.changeMonth(nextDate[0], nextDate[1]) && this.owner.initialYear == this.owner.year && this.owner.initialMonth == this.owner.month) {
                ((ListAdapter) this.owner.signInModel).querySignState(this.owner.calendarInfo, new SignInCallbackAdapter(this.owner));
            }
        }
    }
}
