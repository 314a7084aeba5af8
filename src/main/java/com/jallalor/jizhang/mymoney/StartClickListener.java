package com.jallalor.jizhang.mymoney;

import android.view.View;

public class StartClickListener implements View.OnClickListener {
    public final BudgetPresenter owner;
    public StartClickListener(BudgetPresenter owner) { this.owner = owner; }
    @Override public void onClick(View v) {
        BudgetPresenter p = owner;
        // Mode becomes 2 (edit) even without a keypad; the dialog is dismissed and the keypad shown
        // only when one is set.
        p.billType = 2;
        if (p.amountKeypad != null) {
            UiHelper.dismissDialog(p.promptDialog);
            p.amountKeypad.show();
        }
    }
}
