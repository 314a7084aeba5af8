/*
 * Shows a year wheel preset to the year the statement displays and, when a year is picked, redraws
 * the statement for it through owner.showYear.
 */
package com.jallalor.jizhang.mymoney;

import android.view.View;

import java.util.Calendar;

/** The year statement's year label: a year wheel, starting at the shown year. */
public class BillDateClickListener implements View.OnClickListener {
    public final TotalBillView owner;

    public BillDateClickListener(TotalBillView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Calendar calendar = Calendar.getInstance();
        // accountId serves as the displayed year here, as in the arrow listeners.
        calendar.set(Calendar.YEAR, owner.accountId);
        BillTask task = owner.pickerHelper;
        task.picker.showYearDialog(new DateSelectListener(task, new ResultCallback6<CalendarDay>() {
            @Override
            public void onResult(CalendarDay day) {
                owner.showYear(day.year);
            }
        }), calendar);
    }
}
