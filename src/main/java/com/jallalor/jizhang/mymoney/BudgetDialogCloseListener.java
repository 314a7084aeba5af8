package com.jallalor.jizhang.mymoney;

import android.view.View;

/**
 * Close icon and cancel button of the budget's bottom dialog (R.layout.bs): both only dismiss it.
 */
public class BudgetDialogCloseListener implements View.OnClickListener {
    public final BudgetPresenter owner;

    public BudgetDialogCloseListener(BudgetPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        UiHelper.dismissDialog(owner.promptDialog);
    }
}
