package com.jallalor.jizhang.mymoney;

import android.view.View;

/**
 * The budget screen's root layout: takes the click so it does not reach the views below.
 */
public class BudgetRootClickListener implements View.OnClickListener {
    public BudgetRootClickListener(BudgetPresenter owner) {
    }

    @Override
    public void onClick(View v) {
    }
}
