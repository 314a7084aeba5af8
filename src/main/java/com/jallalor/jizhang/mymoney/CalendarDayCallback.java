package com.jallalor.jizhang.mymoney;

/**
 * A tap on one item of a list, with what the adapter knows about it (for a sign-in calendar cell:
 * whether the day is signed).
 */
public interface CalendarDayCallback<T> {
    void onItemClick(int position, Object... data);
}
