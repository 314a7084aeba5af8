package com.jallalor.jizhang.mymoney;

import android.view.View;

public class StartClickListener implements View.OnClickListener {
    public final BudgetPresenter owner;
    public StartClickListener(BudgetPresenter owner) { this.owner = owner; }
    @Override public void onClick(View v) {
        BudgetPresenter p = owner;
        // Mode becomes 2 even without a view; the dialog is dismissed and confirm called only when
        // a view is attached.
        p.mode = 2;
        if (p.view != null) {
            UiHelper.dismissDialog(p.dialog);
            p.listener.onConfirm();
        }
    }
}
