package com.jallalor.jizhang.mymoney;

import java.io.Serializable;
import java.util.Calendar;

/**
 * One calendar day as DateUtils builds it: the date, its weekday (1 = Monday ... 7 = Sunday) and
 * name, week of month and of year, day of year. The sign-in calendar also uses it as a cell:
 * blank cells are not visible, currentDay is today's day in the shown month (-1 when another
 * month is shown), marked days are signed.
 */
public class CalendarDay implements Serializable {
    public static final long serialVersionUID = 1L;

    public int year;
    public int month;
    public int day;
    // weekday name
    public String week;
    public int weekOfMonth;
    public int weekOfYear;
    public int dayOfYear;
    public int dayOfWeek;
    public int weekdayIndex;
    public String dateString;

    public boolean visible = true;
    public int currentDay = -1;
    public boolean marked;

    public CalendarDay() {
    }

    public CalendarDay(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.clear();
            calendar.set(year, month - 1, day);
            int weekday = calendar.get(Calendar.DAY_OF_WEEK) - 1;
            this.dayOfWeek = weekday == 0 ? 7 : weekday;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public CalendarDay(int year, int month, int day, String week, int weekOfMonth, int weekOfYear, int dayOfYear) {
        this(year, month, day);
        this.week = week;
        this.weekOfMonth = weekOfMonth;
        this.weekOfYear = weekOfYear;
        this.dayOfYear = dayOfYear;
    }
}
