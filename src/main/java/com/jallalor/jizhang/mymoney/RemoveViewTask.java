/*
 * Completes the dismissal of a BasePickerDialog. It removes contentView from the decor view,
 * clears the dismissing and showing flags, and then notifies animationListener if one is set.
 */
package com.jallalor.jizhang.mymoney;

public class RemoveViewTask implements Runnable {
    public final BasePickerDialog owner;

    public RemoveViewTask(BasePickerDialog dialogHelper) {
        this.owner = dialogHelper;
    }

    @Override
    public void run() {
        this.owner.pickerOptions.decorView.removeView(this.owner.contentView);
        this.owner.dismissing = false;
        this.owner.showing = false;
        if (this.owner.animationListener != null) {
            this.owner.animationListener.onDialogDismissed(this.owner);
        }
    }
}
