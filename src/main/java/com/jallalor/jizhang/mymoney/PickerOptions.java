/*
 * Holds a PickerDialogHelper with an optional title and item list. The varargs constructor also
 * loads both from resources, while the single-argument constructor leaves title and items null.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Context;
import android.content.res.Resources;

public class PickerOptions {
    public PickerDialogHelper helper;
    public String title;
    public String[] items;

    public PickerOptions(Context context) {
        helper = new PickerDialogHelper(context);
    }

    public PickerOptions(Context context, boolean... params) {
        helper = new PickerDialogHelper(context);
        Resources resources = context.getResources();
        title = resources.getString(R.string.e9);
        items = resources.getStringArray(R.array.b);
    }
}
