/*
 * Click listener that dismisses the owner's tipDialog through UiHelper.dismissDialog, reading the
 * field when the click happens.
 */
package com.jallalor.jizhang.mymoney;

import android.view.View;

public class OwnerClickListener2 implements View.OnClickListener {
    public final SignInPresenter owner;

    public OwnerClickListener2(SignInPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        UiHelper.dismissDialog(owner.tipDialog);
    }
}
