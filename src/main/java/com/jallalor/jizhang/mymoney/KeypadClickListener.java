package com.jallalor.jizhang.mymoney;

import android.view.View;
import android.widget.TextView;

/**
 * The keys of AmountKeypadDialog whose listeners the dialog names without a class here: a digit
 * or dot key appends its own text, delete drops the last character, the field click moves the
 * cursor to the end, close dismisses and confirm hands the amount to the dialog's callback.
 */
public class KeypadClickListener implements View.OnClickListener {
    public static final int KEY = 0, DELETE = 1, FIELD = 2, CLOSE = 3, CONFIRM = 4;

    public final AmountKeypadDialog owner;
    public final int action;

    public KeypadClickListener(AmountKeypadDialog owner, int action) {
        this.owner = owner;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case KEY:
                AmountKeypadDialog.appendText(owner, ((TextView) v).getText().toString());
                break;
            case DELETE:
                String text = AppUtils.trimmedText(owner.amountEdit);
                if (!text.isEmpty()) {
                    owner.amountEdit.setText(text.substring(0, text.length() - 1));
                    owner.amountEdit.setSelection(owner.amountEdit.length());
                }
                break;
            case FIELD:
                owner.amountEdit.setSelection(owner.amountEdit.length());
                break;
            case CLOSE:
                UiHelper.dismissDialog(owner.dialog);
                break;
            case CONFIRM:
                UiHelper.dismissDialog(owner.dialog);
                owner.callback.onItemClick(AppUtils.trimmedText(owner.amountEdit));
                break;
            default:
                break;
        }
    }
}
