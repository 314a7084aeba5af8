package com.jallalor.jizhang.mymoney.enti;

/**
 * Weekday names indexed 1 (Monday) to 7 (Sunday), as DateUtils.fromCalendar counts them; index 0
 * is unused.
 */
public class WeekEntiry {
    public static final String[] WEEK_ARRAY = {"", "周一", "周二", "周三", "周四", "周五", "周六", "周日"};
}
