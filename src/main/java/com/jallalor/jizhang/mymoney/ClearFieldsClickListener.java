/*
 * On click, hides the soft keyboard for the amount and date inputs, then opens it for the note
 * input.
 */
package com.jallalor.jizhang.mymoney;

import android.view.View;
import android.widget.EditText;

public class ClearFieldsClickListener implements View.OnClickListener {
    public final RecordEditPanel presenter;

    public ClearFieldsClickListener(RecordEditPanel presenter) {
        this.presenter = presenter;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        EditText[] texts = new EditText[2];
        texts[0] = this.presenter.amountInput;
        texts[1] = this.presenter.dateInput;
        // The keyboard is hidden for both fields first, then shown for the note, so the last call
        // decides the keyboard's state.
        CollectionUtil.hideKeyboardForAll(texts);
        CollectionUtil.showKeyboardForFocusView(this.presenter.noteInput);
    }
}
