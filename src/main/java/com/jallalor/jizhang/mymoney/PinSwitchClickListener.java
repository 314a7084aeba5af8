/*
 * Handles a click on the PIN switch. Android has already flipped the switch when onClick runs, so
 * the code first puts it back and then picks a dialog or check from the PIN bean and the gesture
 * switch.
 */
package com.jallalor.jizhang.mymoney;

import android.view.View;

import com.jallalor.jizhang.mymoney.enti.DataProtBean;

/**
 * The PIN switch, as CheckedToggleListener is the gesture one: the switch keeps its old state
 * until the dialog or request that follows has changed it.
 */
public class PinSwitchClickListener implements View.OnClickListener {
    public final DataProtectionController owner;

    public PinSwitchClickListener(DataProtectionController owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        DataProtectionController c = owner;
        // When the state may not change, the switch ends up off whichever way it was flipped.
        if (!c.canChangeState()) {
            c.pinSwitch.setChecked(false);
        } else if (c.pinSwitch.isChecked()) {
            // isChecked here means the user is turning PIN on. Without a created PIN the switch
            // dialog opens, with gesture on the forgot dialog opens, and otherwise verifyAndApply
            // runs with the two retry prompts.
            c.pinSwitch.setChecked(false);
            DataProtBean pinBean = c.pinBean;
            if (pinBean == null || !pinBean.isCreated()) {
                c.showSwitchDialog(1);
            } else if (c.gestureSwitch.isChecked()) {
                c.showForgotDialog(1, new String[0]);
            } else {
                c.verifyAndApply(1, c.pinRetryPrompt, c.gestureRetryPrompt, true);
            }
        } else {
            // The user is turning PIN off. The switch is kept on, then a dialog chosen by the
            // gesture switch follows.
            c.pinSwitch.setChecked(true);
            if (c.gestureSwitch.isChecked()) {
                c.showForgotDialog(2, new String[0]);
            } else {
                c.showDisableDialog(0);
            }
        }
    }
}
