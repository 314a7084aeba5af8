package com.jallalor.jizhang.mymoney;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

/**
 * Base of the wheel pickers: a dialog at the bottom of the screen whose content the picker
 * inflates into contentContainer.
 */
public class BasePickerDialog {
    public Context context;
    public PickerViewOptions pickerOptions;
    public Dialog dialog;
    public ViewGroup contentContainer;

    public BasePickerDialog(Context context) {
        this.context = context;
    }

    public void initViews() {
        contentContainer = new FrameLayout(context);
        dialog = new Dialog(context);
        dialog.setContentView(contentContainer);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void initAnim() {
    }

    public View findViewById(int id) {
        return contentContainer == null ? null : contentContainer.findViewById(id);
    }

    public void setOutsideCancelable(boolean cancelable) {
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(cancelable);
        }
    }

    public boolean isOutsideTouchable() {
        return false;
    }

    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
