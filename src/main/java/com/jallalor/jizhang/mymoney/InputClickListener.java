package com.jallalor.jizhang.mymoney;

import android.view.View;

/**
 * A tap on the invitation code field opens the soft keyboard for it.
 */
public class InputClickListener implements View.OnClickListener {

    public final ReminderEditDialog owner;

    public InputClickListener(ReminderEditDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        CollectionUtil.showKeyboardForFocusView(owner.inputView);
    }
}
