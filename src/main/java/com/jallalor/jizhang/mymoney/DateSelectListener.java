/*
 * Forwards a date click to DateUtils.notifyWeek with the stored callback. The clicked view is
 * ignored, and the BillTask passed in is not kept.
 */
package com.jallalor.jizhang.mymoney;

import android.view.View;

import java.util.Date;

public class DateSelectListener implements DateClickListener {
    public final ResultCallback6 target;

    public DateSelectListener(BillTask owner, ResultCallback6 target) {
        this.target = target;
    }

    @Override
    public void onDateClick(Date date, View view) {
        DateUtils.notifyWeek(target, date);
    }
}
