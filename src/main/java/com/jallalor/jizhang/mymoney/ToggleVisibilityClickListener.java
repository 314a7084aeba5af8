/*
 * On click, shows the keyboard for the password field and moves the cursor to the end of its text.
 */
package com.jallalor.jizhang.mymoney;

import android.view.View;

public class ToggleVisibilityClickListener implements View.OnClickListener {
    public final PinLockPresenter holder;

    public ToggleVisibilityClickListener(PinLockPresenter holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        CollectionUtil.showKeyboardForFocusView(holder.passwordInput);
        CollectionUtil.moveCursorToEnd(holder.passwordInput);
    }
}
