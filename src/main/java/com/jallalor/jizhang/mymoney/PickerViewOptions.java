/*
 * Mutable settings for a wheel picker: listeners, host context and container, button and title
 * texts, unit labels and offsets, option indexes, and the colors, sizes and spacing of the wheels.
 * Fields are public and read and written directly; the only logic is the constructor's choice of
 * layout resource. Most values start at fixed defaults, while listeners, texts, calendars and year
 * bounds start unset.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;

import com.contrarywind.view.WheelView;

import java.util.Calendar;

public class PickerViewOptions {
    public View.OnClickListener clickListener;
    public DateClickListener timeSelectListener;
    public ViewClickCallback customListener;

    public Context context;
    public ViewGroup decorView;
    public int layoutResId;
    public DateClickListener wheelAdapter;
    public OnRangeSelectedListener optionsSelectListener;
    public boolean isDialog = false;
    public boolean dismissOnClick = false;
    public boolean cancelable = false;
    public boolean outsideCancel = false;
    public OnRowClickListener listener;

    public String cancelText;
    public String submitText;
    public String titleText;

    public String labelYear;
    public String labelMonth;
    public String labelDay;
    public String labelHour;
    public String labelMinute;
    public String labelSecond;
    public int yearOffset;
    public int monthOffset;
    public int dayOffset;
    public int hourOffset;
    public int minuteOffset;
    public int secondOffset;

    public String firstOptionLabel;
    public String secondOptionLabel;
    public String thirdOptionLabel;
    public int firstOption;
    public int secondOption;
    public int thirdOption;
    public int firstOptionOffset;
    public int secondOptionOffset;
    public int thirdOptionOffset;

    public boolean cyclic;
    /**
     * Starts true, unlike every other boolean flag here, which starts false.
     */
    public boolean selectable = true;

    /**
     * Six flags; the first three start true and the last three false.
     */
    public boolean[] type = new boolean[]{true, true, true, false, false, false};
    public int gravity = 17;
    /**
     * Colors are packed ARGB ints with full alpha.
     */
    public int cancelColor = 0xff057dff;
    public int submitColor = 0xff057dff;
    public int titleColor = 0xff000000;
    public int titleBgColor = 0xffffffff;

    public int titleTextSize = 17;
    public int bgColor = 0xfff5f5f5;
    public int textSize = 18;
    public int textSizeCenter = 18;
    public int textColorOut = 0xffa8a8a8;
    public int textColorCenter = 0xff2a2a2a;
    public int dividerColor = 0xffd5d5d5;
    public int wheelBgColor = 0xffffffff;
    public float lineSpacing = 1.6F;
    public boolean centerLabel = false;
    public boolean alphaGradient = false;
    public Typeface typeface = Typeface.MONOSPACE;

    public WheelView.b dividerType = WheelView.b.FILL;

    public boolean timeSelectEnabled = false;
    public boolean linkageEnabled = false;
    /**
     * All three calendars are null until assigned.
     */
    public Calendar startDate, endDate, currentDate;

    public int itemsVisible = 9;
    public boolean animated = false;
    /**
     * Both years start at zero until assigned.
     */
    public int startYear;
    public int endYear;

    /**
     * @param type 1 uses the options layout, any other value the time layout
     */
    public PickerViewOptions(int type){
        // Only the exact value 1 selects the options layout; 0, 2 or a negative value all get the
        // time layout.
        if (type == 1){
            layoutResId = R.layout.pickerview_options;
        }else {
            layoutResId = R.layout.pickerview_time;
        }
    }
}
