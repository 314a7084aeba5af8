package com.jallalor.jizhang.mymoney;

import android.text.Editable;
import android.text.TextWatcher;

public class InputTextWatcher implements TextWatcher {
    public final BillEditActivity presenter;

    public InputTextWatcher(BillEditActivity billEditActivity) {
        this.presenter = billEditActivity;
    }

    /**
     * The save button is re-evaluated on every edit. It uses the trimmed amount with its trailing
     * char handled by trimTrailingChar, plus the date shown, the current memo and source.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        String input = editable.toString().trim();
        String amount = this.presenter.trimTrailingChar(input);
        String memo = AppUtils.trimmedText(this.presenter.memoInput);
        this.presenter.updateSaveButton(amount, AppUtils.trimmedText(this.presenter.dateText), memo, this.presenter.source);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
