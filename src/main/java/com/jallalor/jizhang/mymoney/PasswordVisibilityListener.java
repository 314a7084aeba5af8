package com.jallalor.jizhang.mymoney;

import android.view.View;
import android.widget.EditText;

/**
 * Shows or hides the password typed into the panel's first input, as VisibilityToggleListener
 * does for the confirmation.
 */
public class PasswordVisibilityListener implements View.OnClickListener {
    public final RecordEditPanel owner;

    public PasswordVisibilityListener(RecordEditPanel owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        EditText inputField = owner.amountInput;
        if (owner.optionCheckBox.isChecked()) {
            inputField.setInputType(129);
        } else {
            inputField.setInputType(145);
        }
        CollectionUtil.moveCursorToEnd(inputField);
    }
}
