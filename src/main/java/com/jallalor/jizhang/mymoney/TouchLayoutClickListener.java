package com.jallalor.jizhang.mymoney;

import android.view.View;

import java.util.Calendar;
import java.util.Date;

/**
 * The date area of the keypad: picks the bill's day, starting from the one shown.
 */
public class TouchLayoutClickListener implements View.OnClickListener, DateClickListener {
    public final AmountInputPanel host;

    public TouchLayoutClickListener(AmountInputPanel host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        Calendar calendar = Calendar.getInstance();
        Date shown = null;
        try {
            shown = DateFormats.getDateFormat().parse(AppUtils.trimmedText(host.dateText));
        } catch (Exception e) {
            // no day shown yet: today
        }
        if (shown != null) {
            calendar.setTime(shown);
        }
        host.amountFormatter.showDateDialog(this, calendar);
    }

    @Override
    public void onDateClick(Date date, View view) {
        if (date == null) {
            return;
        }
        host.setDateText(DateFormats.getDateFormat().format(date));
    }
}
