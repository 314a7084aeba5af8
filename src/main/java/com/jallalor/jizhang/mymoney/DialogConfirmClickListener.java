package com.jallalor.jizhang.mymoney;

import android.view.View;

/**
 * The "keep this phone" button of the change-phone dialog only closes it.
 */
public class DialogConfirmClickListener implements View.OnClickListener {

    public final PersonalInfoPresenter owner;

    public DialogConfirmClickListener(PersonalInfoPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        UiHelper.dismissDialog(owner.dialog);
    }
}
