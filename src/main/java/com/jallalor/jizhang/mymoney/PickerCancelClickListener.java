package com.jallalor.jizhang.mymoney;

import android.view.View;

/**
 * The cancel button of a picker: 1 the date picker, 2 the options picker closes.
 */
public class PickerCancelClickListener implements View.OnClickListener {
    public final PickerDialogHelper helper;
    public final int kind;

    public PickerCancelClickListener(PickerDialogHelper helper, int kind) {
        this.helper = helper;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (kind == 1 && helper.optionsPicker != null) {
            helper.optionsPicker.dismiss();
        } else if (kind == 2 && helper.pickerView != null) {
            helper.pickerView.dismiss();
        }
    }
}
