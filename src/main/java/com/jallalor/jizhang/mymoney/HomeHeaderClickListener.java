/*
 * Lets the user pick the month for the home list. A tap shows the controller's errorMessage toast
 * until the controller is ready; otherwise it opens the year-month dialog, preset to the shown
 * month. The picked date then goes to HomeBillController.updateMonth as a year and a 1-based
 * month.
 */
package com.jallalor.jizhang.mymoney;

import android.view.View;

import java.util.Calendar;
import java.util.Date;

/**
 * The year and month of the home list: picks another month, which the list then shows
 * (HomeBillController.updateMonth).
 */
public class HomeHeaderClickListener implements View.OnClickListener, DateClickListener {
    public final HomeBillController controller;

    public HomeHeaderClickListener(HomeBillController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        if (!controller.isReady) {
            CollectionUtil.showToast(controller.context, controller.errorMessage);
            return;
        }
        Calendar calendar = Calendar.getInstance();
        int year = AppUtils2.toInt(controller.yearStr);
        int month = AppUtils2.toInt(controller.monthStr);
        // If yearStr or monthStr does not parse to a valid value, the dialog opens on today
        // instead.
        if (DateUtils.isValidYear(year) && DateUtils.isValidMonth(month)) {
            // Calendar months count from 0, so monthStr "3" becomes index 2, March, on day 1.
            calendar.set(year, month - 1, 1);
        }
        controller.optionLoader.loader.showYearMonthDialog(this, calendar);
    }

    @Override
    public void onDateClick(Date date, View view) {
        if (date == null) {
            return;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // The + 1 turns the 0-based Calendar month back into 1 to 12.
        HomeBillController.updateMonth(controller,
                DateUtils.formatYearWeek(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1));
    }
}
