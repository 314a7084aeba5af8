/*
 * Turns a clicked date into its day string through DateFormats and forwards it to the option
 * listener, dropping the click when the date is null or the text is empty or not all digits.
 */
package com.jallalor.jizhang.mymoney;

import android.text.TextUtils;
import android.view.View;

import java.util.Date;

/**
 * 日期选择点击事件
 */
public class DatePickerListener implements DateClickListener {

    public final OptionLoader.OptionListener listener;

    public DatePickerListener(OptionLoader optionLoader, OptionLoader.OptionListener optionListener) {
        listener = optionListener;
    }

    @Override
    public void onDateClick(Date date, View view) {

        if (null == date) {
            return;
        }
        String day = DateFormats.getDayFormat().format(date);
        if (TextUtils.isEmpty(day)) {
            return;
        }

        if (!CollectionUtil.isDigits(day)) {
            return;
        }
        if (listener != null) listener.onOptionSelected(day);
    }
}
