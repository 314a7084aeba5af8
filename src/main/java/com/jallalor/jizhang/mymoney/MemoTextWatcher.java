/*
 * Keeps the bill detail screen's save button in step with the memo text.
 */
package com.jallalor.jizhang.mymoney;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The memo of the bill detail screen: every edit re-evaluates the save button.
 */
public class MemoTextWatcher implements TextWatcher {
    public final BillEditActivity owner;

    public MemoTextWatcher(BillEditActivity owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Only the finished edit counts. The memo is trimmed, so spaces alone count as empty, and
        // the amount, selection and source are read fresh from the activity each time.
        owner.updateSaveButton(owner.getAmountText(), owner.selection, editable.toString().trim(), owner.source);
    }
}
