/*
 * Re-evaluates the bill editor's save button whenever the amount text changes; only the
 * after-change callback does any work.
 */
package com.jallalor.jizhang.mymoney;

import android.text.Editable;
import android.text.TextWatcher;

public class AmountTextWatcher implements TextWatcher {
    public final BillEditActivity owner;

    public AmountTextWatcher(BillEditActivity owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        String amountStr = editable.toString().trim();
        amountStr = owner.trimTrailingChar(amountStr);
        String text = AppUtils.trimmedText(owner.memoInput);
        // The cleaned amount, current selection, trimmed memo and source are passed together, so
        // the button state depends on all fields, not only the amount.
        owner.updateSaveButton(amountStr, owner.selection, text, owner.source);
    }
}
