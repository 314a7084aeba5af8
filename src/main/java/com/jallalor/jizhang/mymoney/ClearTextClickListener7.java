/*
 * On click, passes the presenter's password input to CollectionUtil.hideKeyboardForAll as a
 * one-element array.
 */
package com.jallalor.jizhang.mymoney;

import android.view.View;
import android.widget.EditText;

public class ClearTextClickListener7 implements View.OnClickListener {
    public final PinLockPresenter owner;

    public ClearTextClickListener7(PinLockPresenter pinLockPresenter) {
        this.owner = pinLockPresenter;
    }

    @Override
    public void onClick(View view) {
        CollectionUtil.hideKeyboardForAll(new EditText[]{this.owner.passwordInput});
    }
}
