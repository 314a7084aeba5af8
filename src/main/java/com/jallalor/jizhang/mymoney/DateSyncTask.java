/*
 * Shows a year, month and day picker: the constructor inflates the caller's layout, fills the
 * three wheels with number lists, styles them from PickerViewOptions and then positions them with
 * refreshDate. refreshDate and getDate convert between a Calendar and wheel indexes, with
 * FIRST_YEAR as the year offset. submitDate passes getDate's result to the listener held in
 * pickerOptions.
 */
package com.jallalor.jizhang.mymoney;

import android.view.LayoutInflater;
import android.view.View;

import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The date picker: year, month and day wheels (each shown when its flag in type is set) starting
 * at currentDate; the confirm button hands the chosen day to timeSelectListener.
 */
public class DateSyncTask extends BasePickerDialog {
    /**
     * The wheel's year range is inclusive: index 0 is 1900, which gives 201 entries, and
     * refreshDate clamps any other year into this range.
     */
    public static final int FIRST_YEAR = 1900;
    public static final int LAST_YEAR = 2100;

    public WheelView yearWheel;
    public WheelView monthWheel;
    public WheelView dayWheel;

    public DateSyncTask(PickerViewOptions options) {
        super(options.context);
        this.pickerOptions = options;
        initViews();
        View content = LayoutInflater.from(context).inflate(options.layoutResId, contentContainer);
        if (options.customListener != null) {
            options.customListener.onViewClicked(content);
        }
        yearWheel = (WheelView) findViewById(PickerViewIds.year);
        monthWheel = (WheelView) findViewById(PickerViewIds.month);
        dayWheel = (WheelView) findViewById(PickerViewIds.day);
        // The day wheel keeps 31 entries in every month, and getDate clamps a day that the chosen
        // month lacks.
        yearWheel.setAdapter(new ListWheelAdapter<>(numbers(FIRST_YEAR, LAST_YEAR)));
        monthWheel.setAdapter(new ListWheelAdapter<>(numbers(1, 12)));
        dayWheel.setAdapter(new ListWheelAdapter<>(numbers(1, 31)));
        yearWheel.setLabel(options.labelYear);
        monthWheel.setLabel(options.labelMonth);
        dayWheel.setLabel(options.labelDay);
        boolean[] type = options.type;
        // A null type shows all three wheels; otherwise it needs at least three flags, read as
        // year, month and day.
        yearWheel.setVisibility(type == null || type[0] ? View.VISIBLE : View.GONE);
        monthWheel.setVisibility(type == null || type[1] ? View.VISIBLE : View.GONE);
        dayWheel.setVisibility(type == null || type[2] ? View.VISIBLE : View.GONE);
        for (WheelView wheel : new WheelView[]{yearWheel, monthWheel, dayWheel}) {
            wheel.setTextSize(options.textSize);
            wheel.setLineSpacingMultiplier(options.lineSpacing);
            wheel.setCyclic(options.cyclic);
            wheel.g = options.centerLabel;
        }
        refreshDate();
    }

    public static List<Integer> numbers(int from, int to) {
        List<Integer> list = new ArrayList<>(to - from + 1);
        for (int i = from; i <= to; i++) {
            list.add(i);
        }
        return list;
    }

    /**
     * Moves the wheels to pickerOptions.currentDate (today when none is set).
     */
    public void refreshDate() {
        Calendar calendar = pickerOptions.currentDate != null ? pickerOptions.currentDate : Calendar.getInstance();
        // Example: a year of 1850 clamps to 1900 (index 0), and 2024 lands on index 124.
        int year = Math.max(FIRST_YEAR, Math.min(LAST_YEAR, calendar.get(Calendar.YEAR)));
        yearWheel.setCurrentItem(year - FIRST_YEAR);
        // Calendar months count from 0, which matches the wheel index of the 1..12 list, but days
        // count from 1, so one is subtracted.
        monthWheel.setCurrentItem(calendar.get(Calendar.MONTH));
        dayWheel.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH) - 1);
    }

    /**
     * The chosen day; a day past the month's end falls back to its last day.
     */
    public Date getDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(FIRST_YEAR + yearWheel.getCurrentItem(), monthWheel.getCurrentItem(), 1);
        // Day 1 is set first so that getActualMaximum measures the chosen month, and clear zeroes
        // the time of day. Example: 2024, February, day 31 gives min(31, 29) = 29.
        int day = Math.min(dayWheel.getCurrentItem() + 1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        calendar.set(Calendar.DAY_OF_MONTH, day);
        return calendar.getTime();
    }

    public void submitDate(View view) {
        if (pickerOptions.timeSelectListener != null) {
            pickerOptions.timeSelectListener.onDateClick(getDate(), view);
        }
    }
}
