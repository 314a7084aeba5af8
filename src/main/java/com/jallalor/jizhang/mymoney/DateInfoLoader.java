/*
 * The constructor creates a PickerDialogHelper in client. The static loadDateInfo never uses its
 * loader argument. It turns the date into a CalendarDay with DateUtils.weekOf and hands it to the
 * callback. A null date, a null day or a null callback delivers nothing.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Context;
import android.content.res.Resources;

import java.util.Date;

/**
 * 根据给定日期获取对应信息并通过回调返回。
 */
public class DateInfoLoader {

    public PickerDialogHelper client;

    public DateInfoLoader(Context context) {
        client = new PickerDialogHelper(context);
        Resources res = context.getResources();
        res.getString(R.string.ec);
        res.getString(R.string.a30);
        res.getString(R.string.a2s);
    }

    public static void loadDateInfo(DateInfoLoader loader, ResultCallback6 callback, Date date) {
        if (date == null) {
            return;
        }
        // The callback runs synchronously on the calling thread.
        CalendarDay day = DateUtils.weekOf(date);
        if (day != null && callback != null) {
            callback.onResult(day);
        }
    }

}
