package com.jallalor.jizhang.mymoney;

import android.view.View;

/**
 * Moves the calendar to the previous month; a month before a valid year passes -1, which
 * changeMonth refuses with a toast.
 */
public class SignInNameClickListener implements View.OnClickListener {
    public final SignInPresenter owner;

    public SignInNameClickListener(SignInPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (!DateUtils.isValidYear(owner.year) || !DateUtils.isValidMonth(owner.month)) {
            CollectionUtil.showToast(owner.appContext, owner.errorMessage);
            return;
        }
        int year = owner.year;
        int month = owner.month - 1;
        if (month < 1) {
            month = 12;
            year = DateUtils.isValidYear(year - 1) ? year - 1 : -1;
        }
        owner.changeMonth(year, month);
    }
}
