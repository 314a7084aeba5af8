/*
 * On any click, dismisses the dialog reached through the owner's presenter field by calling
 * UiHelper.dismissDialog.
 */
package com.jallalor.jizhang.mymoney;

import android.view.View;

public class ButtonClickListener4 implements View.OnClickListener {
    public final AdPopupPresenter owner;

    public ButtonClickListener4(AdPopupPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        UiHelper.dismissDialog(this.owner.presenter);
    }
}
