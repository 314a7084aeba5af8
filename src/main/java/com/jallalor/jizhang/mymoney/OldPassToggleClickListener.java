/*
 * Shows or hides the old password when its toggle box is tapped; togglePassword picks the mode
 * from the box's checked state.
 */
package com.jallalor.jizhang.mymoney;

import android.view.View;

public class OldPassToggleClickListener implements View.OnClickListener {
    public final ModifyPassPresenter owner;

    public OldPassToggleClickListener(ModifyPassPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.togglePassword(owner.oldPassToggle, owner.oldPassInput);
    }
}
