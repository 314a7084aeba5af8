/*
 * Callback receiving a clicked date together with the view that was clicked.
 */
package com.jallalor.jizhang.mymoney;

import android.view.View;

import java.util.Date;

public interface DateClickListener {
    void onDateClick(Date date, View view);
}
