/*
 * Holds the view ids of the picker layouts under one name each, so picker code looks them up here
 * rather than in R directly. Each constant only aliases an R.id value, so renaming an id in a
 * layout means changing its line.
 */
package com.jallalor.jizhang.mymoney;

/**
 * Views of the picker layouts (ch, ci, pickerview_options, pickerview_time).
 */
public final class PickerViewIds {
    public static final int tvTitle = R.id.acj;
    public static final int rv_topbar = R.id.picker_topbar;
    public static final int btnSubmit = R.id.i7;
    public static final int btnCancel = R.id.i4;
    public static final int optionspicker = R.id.picker_options;
    public static final int options1 = R.id.picker_options1;
    public static final int options2 = R.id.picker_options2;
    public static final int options3 = R.id.picker_options3;
    public static final int timepicker = R.id.picker_time;
    public static final int year = R.id.picker_year;
    public static final int month = R.id.picker_month;
    public static final int day = R.id.picker_day;
}
