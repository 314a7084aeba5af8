/*
 * On click, hides the keyboard for the owner panel's amount and note inputs, then asks for it on
 * the date input.
 */
package com.jallalor.jizhang.mymoney;

import android.view.View;

public class ClearInputClickListener3 implements View.OnClickListener {

    public final RecordEditPanel owner;

    public ClearInputClickListener3(RecordEditPanel owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        CollectionUtil.hideKeyboardForAll(owner.amountInput, owner.noteInput);
        CollectionUtil.showKeyboardForFocusView(owner.dateInput);
    }
}
