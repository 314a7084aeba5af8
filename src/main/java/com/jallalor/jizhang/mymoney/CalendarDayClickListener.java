package com.jallalor.jizhang.mymoney;

import android.view.View;

import com.jallalor.jizhang.mymoney.gu.SignInCalendarAdapter;

/**
 * A tap on a sign-in calendar cell. Only the past days of the current month are passed on, with
 * whether the day is signed; today, later days and days of other months do nothing.
 */
public class CalendarDayClickListener implements View.OnClickListener {
    public final SignInCalendarAdapter adapter;
    public final boolean todayUnknown;
    public final boolean future;
    public final boolean today;
    public final int position;
    public final boolean signed;

    public CalendarDayClickListener(SignInCalendarAdapter adapter, boolean todayUnknown, boolean future,
                                    boolean today, int position, boolean signed) {
        this.adapter = adapter;
        this.todayUnknown = todayUnknown;
        this.future = future;
        this.today = today;
        this.position = position;
        this.signed = signed;
    }

    @Override
    public void onClick(View v) {
        if (todayUnknown || future || today || adapter.dayClickCallback == null) {
            return;
        }
        adapter.dayClickCallback.onItemClick(position, signed);
    }
}
