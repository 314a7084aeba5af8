/*
 * On click, hands the panel's note and date inputs to CollectionUtil.hideKeyboardForAll, then its
 * amount input to showKeyboardForFocusView, in that order.
 */
package com.jallalor.jizhang.mymoney;

import android.view.View;
import android.widget.EditText;

public class ClearInputClickListener implements View.OnClickListener {

    public final RecordEditPanel owner;

    public ClearInputClickListener(RecordEditPanel editPanel) {
        owner = editPanel;
    }

    @Override
    public void onClick(View v) {
        EditText[] editTextArr = new EditText[2];
        RecordEditPanel record = this.owner;
        editTextArr[0] = record.noteInput;
        editTextArr[1] = record.dateInput;
        CollectionUtil.hideKeyboardForAll(editTextArr);
        CollectionUtil.showKeyboardForFocusView(this.owner.amountInput);
    }
}
