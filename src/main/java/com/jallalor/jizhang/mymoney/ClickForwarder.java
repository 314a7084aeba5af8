/*
 * Click listener that requests focus on the presenter's input field and then shows the soft
 * keyboard for it.
 */
package com.jallalor.jizhang.mymoney;

import android.view.View;

public class ClickForwarder implements View.OnClickListener {

    public final DataProtForgetPresenter owner;

    public ClickForwarder(DataProtForgetPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        CollectionUtil.requestInputFocus(owner.inputField);
        CollectionUtil.showKeyboardForFocusView(owner.inputField);
    }
}
