package com.jallalor.jizhang.mymoney;

import android.view.View;

import java.util.Date;

/**
 * A day picked on OptionLoader's date wheels: handed on as a yyyy-MM-dd text.
 */
public class DateDialogCallback implements DateClickListener {
    public final OptionLoader loader;
    public final OptionLoader.OptionListener listener;

    public DateDialogCallback(OptionLoader loader, OptionLoader.OptionListener listener) {
        this.loader = loader;
        this.listener = listener;
    }

    @Override
    public void onDateClick(Date date, View view) {
        if (date != null && listener != null) {
            listener.onOptionSelected(DateFormats.getDateFormat().format(date));
        }
    }
}
