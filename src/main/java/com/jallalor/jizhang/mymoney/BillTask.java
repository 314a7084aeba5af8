package com.jallalor.jizhang.mymoney;

import android.content.Context;

/**
 * A screen's picker: the year wheel of the year statement, or a list of options (set by the
 * screen that shows them).
 */
public class BillTask {
    public Context context;
    public PickerDialogHelper picker;
    public String[] options;

    public BillTask(Context context) {
        this.context = context;
        this.picker = new PickerDialogHelper(context);
    }
}
