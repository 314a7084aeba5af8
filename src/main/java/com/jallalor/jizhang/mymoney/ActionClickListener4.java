/*
 * Click handler that passes the VerifyPhonePresenter's phoneInput view to
 * CollectionUtil.showKeyboardForFocusView on every click.
 */
package com.jallalor.jizhang.mymoney;

import android.view.View;

public class ActionClickListener4 implements View.OnClickListener {

    public final VerifyPhonePresenter owner;

    public ActionClickListener4(VerifyPhonePresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        CollectionUtil.showKeyboardForFocusView(owner.phoneInput);
    }
}
