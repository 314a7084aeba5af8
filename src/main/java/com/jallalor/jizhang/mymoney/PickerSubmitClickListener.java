package com.jallalor.jizhang.mymoney;

import android.view.View;

/**
 * The confirm button of a picker: 1 the date picker, 2 the options picker hands its choice on.
 */
public class PickerSubmitClickListener implements View.OnClickListener {
    public final PickerDialogHelper helper;
    public final int kind;

    public PickerSubmitClickListener(PickerDialogHelper helper, int kind) {
        this.helper = helper;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (kind == 1 && helper.optionsPicker != null) {
            helper.optionsPicker.submitDate(v);
            helper.optionsPicker.dismiss();
        } else if (kind == 2 && helper.pickerView != null) {
            helper.pickerView.submitSelection();
            helper.pickerView.dismiss();
        }
    }
}
