/*
 * Loads a list of option strings from resources and creates the PickerDialogHelper through which
 * dialogs such as the date dialog are shown.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Context;
import android.content.res.Resources;

import java.util.Arrays;
import java.util.List;

public class OptionLoader {
    public List<String> options;
    public PickerDialogHelper loader;

    public interface OptionListener {
        void onOptionSelected(String text);
    }

    public OptionLoader(Context context) {
        Resources res = context.getResources();
        res.getString(R.string.ea);
        // Arrays.asList gives a fixed-size list backed by the array, so add or remove would throw.
        options = Arrays.asList(res.getStringArray(R.array.d));
        loader = new PickerDialogHelper(context);
    }
}
