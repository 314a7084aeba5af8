/*
 * Parses the date view's text with CalendarPicker's shared format and passes the resulting Date to
 * the options' dateListener.
 */
package com.jallalor.jizhang.mymoney;

import java.text.ParseException;
import java.util.Date;

public class DateSyncAction implements DateSyncListener {
    public final DateSyncTask task;

    public DateSyncAction(DateSyncTask task) {
        this.task = task;
    }

    public void applyDate() {
        // 存储修改的日期
        Date date = null;
        try {
            date = CalendarPicker.dateFormat.parse(this.task.dateView.getDateText());
            // Inside the try, so text that fails to parse reaches no listener; the error is only
            // printed.
            this.task.options.dateListener.onDateSelected(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
}
