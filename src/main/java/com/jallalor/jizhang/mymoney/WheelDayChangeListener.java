/*
 * Reacts to a wheel selection in CalendarPicker. It works out which value the wheel position
 * stands for and the lowest and highest day that apply, then calls CalendarPicker.updateDayRange
 * with the shared start and end day lists. The day limits narrow to the picker's startDay and
 * endDay only at the edges of the allowed range; other positions get 1 to 31. Afterwards the
 * picker's listener, if one is set, is told to apply the date.
 */
package com.jallalor.jizhang.mymoney;

import java.util.List;

public class WheelDayChangeListener implements ResultCallback9 {
    public final CalendarPicker picker;
    public final List startDays;
    public final List endDays;

    public WheelDayChangeListener(CalendarPicker picker, List startDays, List endDays) {
        this.picker = picker;
        this.startDays = startDays;
        this.endDays = endDays;
    }

    @Override
    public void onCode(int code) {
        // Wheel positions start at zero, so position 0 becomes 1.
        int day = code + 1;

        // Within a single year the wheel starts at startMonth, so the value is shifted by
        // startMonth - 1. For example, startMonth 4 and position 0 give 1 + 4 - 1 = 4.
        if (picker.startYear == picker.endYear) {
            int newDay = day + picker.startMonth - 1;
            // A range inside one month limits both ends, from startDay to endDay.
            if (picker.startMonth == picker.endMonth) {
                CalendarPicker.updateDayRange(picker, picker.selectedYear, newDay, picker.startDay, picker.endDay, startDays, endDays);
            } else if (picker.startMonth == newDay) {
                // The first value of the range keeps startDay as its lower limit; the last value,
                // below, keeps endDay as its upper limit.
                CalendarPicker.updateDayRange(picker, picker.selectedYear, newDay, picker.startDay, 31, startDays, endDays);
            } else if (picker.endMonth == newDay) {
                CalendarPicker.updateDayRange(picker, picker.selectedYear, newDay, 1, picker.endDay, startDays, endDays);
            } else {
                CalendarPicker.updateDayRange(picker, picker.selectedYear, newDay, 1, 31, startDays, endDays);
            }
        } else if (picker.selectedYear == picker.startYear) {
            // In the first year of a range spanning years, the same shift applies, and only the
            // first value starts above day 1.
            int newDay = day + picker.startMonth - 1;
            if (newDay == picker.startMonth) {
                CalendarPicker.updateDayRange(picker, picker.selectedYear, newDay, picker.startDay, 31, startDays, endDays);
            } else {
                CalendarPicker.updateDayRange(picker, picker.selectedYear, newDay, 1, 31, startDays, endDays);
            }
        } else if (picker.selectedYear == picker.endYear) {
            // In the last year the position is not shifted. Matching endMonth caps the range at
            // endDay, and the third argument is the day wheel's current item plus one.
            if (day == picker.endMonth) {
                CalendarPicker.updateDayRange(picker, picker.selectedYear, picker.dayWheel.getCurrentItem() + 1, 1, picker.endDay, startDays, endDays);
            } else {
                CalendarPicker.updateDayRange(picker, picker.selectedYear, picker.dayWheel.getCurrentItem() + 1, 1, 31, startDays, endDays);
            }
        } else {
            // Years strictly between the start and end years allow days 1 to 31.
            CalendarPicker.updateDayRange(picker, picker.selectedYear, day, 1, 31, startDays, endDays);
        }

        // The listener is cast to DatePickerHandler, so a listener of any other type throws
        // ClassCastException here.
        if (picker.listener != null) {
            ((DatePickerHandler) picker.listener).applyDate();
        }
    }
}
