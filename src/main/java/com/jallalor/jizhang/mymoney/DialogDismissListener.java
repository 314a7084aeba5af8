/*
 * Forwards a dialog's dismiss event to the owning BasePickerDialog's animationListener, passing
 * the picker itself; nothing happens when that listener is null at dismissal time.
 */
package com.jallalor.jizhang.mymoney;

import android.content.DialogInterface;

public class DialogDismissListener implements DialogInterface.OnDismissListener {

    public final BasePickerDialog owner;

    public DialogDismissListener(BasePickerDialog basePickerDialog) {
        this.owner = basePickerDialog;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        BasePickerDialog basePickerDialog = this.owner;
        // Read when the dismiss fires, not in the constructor, so a listener set on the picker
        // after this object was made is still called.
        AnimationListener animationListener = basePickerDialog.animationListener;
        if (animationListener != null) {
            animationListener.onDialogDismissed(basePickerDialog);
        }
    }
}
