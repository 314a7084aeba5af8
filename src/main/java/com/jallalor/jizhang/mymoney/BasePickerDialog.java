package com.jallalor.jizhang.mymoney;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

/**
 * Base of the wheel pickers, whose content the picker inflates into contentContainer at the
 * bottom of the screen. With pickerOptions.isDialog (or without an activity) it is a dialog;
 * otherwise contentView, holding contentContainer, lies over the activity's decor view while it
 * shows. animationListener hears of each dismissal.
 */
public class BasePickerDialog {
    public Context context;
    public PickerViewOptions pickerOptions;
    public Dialog dialog;
    public ViewGroup contentContainer;
    public ViewGroup contentView;
    public boolean showing;
    public boolean dismissing;
    public AnimationListener animationListener;

    public BasePickerDialog(Context context) {
        this.context = context;
    }

    public void initViews() {
        contentContainer = new FrameLayout(context);
        if (!isDialog()) {
            if (pickerOptions.decorView == null) {
                pickerOptions.decorView = (ViewGroup) ((Activity) context).getWindow().getDecorView();
            }
            contentView = new FrameLayout(context);
            contentView.setBackgroundColor(0x60000000);
            // The dimmed area takes the touches, so the screen below does not get them.
            contentView.setClickable(true);
            // Back closes the picker rather than the screen below.
            contentView.setFocusableInTouchMode(true);
            contentView.setOnKeyListener((v, keyCode, event) -> {
                boolean back = keyCode == KeyEvent.KEYCODE_BACK && isShowing();
                if (back && event.getAction() == KeyEvent.ACTION_UP) {
                    dismiss();
                }
                return back;
            });
            contentView.addView(contentContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
            return;
        }
        dialog = new Dialog(context);
        dialog.setContentView(contentContainer);
        dialog.setOnDismissListener(new DialogDismissListener(this));
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public boolean isDialog() {
        return pickerOptions == null || pickerOptions.isDialog || !(context instanceof Activity);
    }

    public void initAnim() {
    }

    public View findViewById(int id) {
        return contentContainer == null ? null : contentContainer.findViewById(id);
    }

    public void setOutsideCancelable(boolean cancelable) {
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(cancelable);
        } else if (contentView != null) {
            contentView.setOnClickListener(cancelable ? v -> dismiss() : null);
            contentView.setClickable(true);
        }
    }

    public boolean isOutsideTouchable() {
        return false;
    }

    public void show() {
        if (dialog != null) {
            dialog.show();
        } else if (contentView != null && !isShowing()) {
            showing = true;
            pickerOptions.decorView.addView(contentView);
            contentView.requestFocus();
        }
    }

    public boolean isShowing() {
        if (dialog != null) {
            return dialog.isShowing();
        }
        return contentView != null && (contentView.getParent() != null || showing);
    }

    /**
     * Over the decor view the picker is taken off on the next main-thread pass (RemoveViewTask).
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        } else if (contentView != null && !dismissing) {
            dismissing = true;
            pickerOptions.decorView.post(new RemoveViewTask(this));
        }
    }
}
