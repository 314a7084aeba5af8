/*
 * Passes a clicked date, together with the result listener given at construction, to
 * DateInfoLoader.loadDateInfo for its loader. The clicked view is ignored.
 */
package com.jallalor.jizhang.mymoney;

import android.view.View;

import java.util.Date;

public class DateSelectedListener implements DateClickListener {
    private final DateInfoLoader host;
    private final ResultCallback6 listener;

    public DateSelectedListener(DateInfoLoader dateInfoLoader, ResultCallback6 resultCallback6) {
        this.host = dateInfoLoader;
        this.listener = resultCallback6;
    }

    @Override

public void onDateClick(Date date, View v) {
        DateInfoLoader.loadDateInfo(this.host, this.listener, date);
    }
}
