/*
 * Handles clicks on the gesture switch of a DataProtectionController, setting the switch state
 * directly and leaving the change to a dialog or a verification step.
 */
package com.jallalor.jizhang.mymoney;

import android.view.View;

import com.jallalor.jizhang.mymoney.enti.DataProtBean;

public class CheckedToggleListener implements View.OnClickListener {
    public final DataProtectionController owner;
    public CheckedToggleListener(DataProtectionController owner) {
        this.owner = owner;
    }
    @Override
    public void onClick(View v) {
        DataProtectionController r8 = owner;
        // If the state may not change, the switch is simply left unchecked.
        if (!r8.canChangeState()) {
            r8.gestureSwitch.setChecked(false);
        } else if (r8.gestureSwitch.isChecked()) {
            r8.gestureSwitch.setChecked(false);
            DataProtBean gestureBean = r8.gestureBean;
            // When the switch reads checked it is unchecked. With no created gesture the switch
            // dialog opens; with the PIN switch on the forgot dialog opens; otherwise verification
            // runs. All three use code 2.
            if(gestureBean == null ? true : !gestureBean.isCreated()) {
                r8.showSwitchDialog(2);
            } else {
                if (r8.pinSwitch.isChecked()) {
                    r8.showForgotDialog(2, new String[0]);
                } else {
                    r8.verifyAndApply(2, r8.pinRetryPrompt, r8.gestureRetryPrompt, true);
                }
            }
        } else {
            // When the switch reads unchecked it is set back to checked until the forgot or
            // disable dialog settles it.
            r8.gestureSwitch.setChecked(true);
            if (r8.pinSwitch.isChecked()) {
                r8.showForgotDialog(1, new String[0]);
            } else {
                r8.showDisableDialog(0);
            }
        }

    }
}
