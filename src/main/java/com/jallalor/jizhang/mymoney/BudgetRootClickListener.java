package com.jallalor.jizhang.mymoney;

import android.view.View;

/**
 * The back row of the budget screen acts as the back key, which hands the budget back.
 */
public class BudgetRootClickListener implements View.OnClickListener {

    public final BudgetPresenter owner;

    public BudgetRootClickListener(BudgetPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.activity.onBackPressed();
    }
}
