/*
 * A tap hands the confirm row's toggle and input to the presenter's togglePassword, so that row
 * shares the presenter's logic.
 */
package com.jallalor.jizhang.mymoney;

import android.view.View;

public class ConfirmPassToggleClickListener implements View.OnClickListener {
    public final ModifyPassPresenter owner;

    public ConfirmPassToggleClickListener(ModifyPassPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.togglePassword(owner.confirmPassToggle, owner.confirmPassInput);
    }
}
