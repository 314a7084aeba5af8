/*
 * Shows or hides the new password when its toggle box is tapped; togglePassword picks the mode
 * from the box's checked state.
 */
package com.jallalor.jizhang.mymoney;

import android.view.View;

public class NewPassToggleClickListener implements View.OnClickListener {
    public final ModifyPassPresenter owner;

    public NewPassToggleClickListener(ModifyPassPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.togglePassword(owner.newPassToggle, owner.newPassInput);
    }
}
