package com.jallalor.jizhang.mymoney;

/**
 * Told when a wheel picker (BasePickerDialog) has been dismissed.
 */
public interface AnimationListener {
    void onDialogDismissed(BasePickerDialog picker);
}
