/*
 * Handles the budget request for MineFragmentPresenter. On success it caches the BudgetBean on the
 * presenter and renders it into the presenter's views and colours. Failures and errors become
 * toasts built from presenter strings. All state lives on the presenter, so its views and texts
 * must be set before any callback fires.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Context;

import com.jallalor.jizhang.mymoney.enti.BudgetBean;

/**
 * 获取预算的回调
 */
public class BudgetCallback implements ResultCallback4 {
    public final MineFragmentPresenter presenter;

    public BudgetCallback(MineFragmentPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object result, Object... args) {
        // The cast assumes the result is a BudgetBean; any other type throws ClassCastException.
        BudgetBean budgetBean = (BudgetBean) result;
        // The bean is cached before rendering, so the presenter keeps it even if showBudget
        // throws.
        presenter.budgetInfo = budgetBean;
        AppUtils2.showBudget(budgetBean, presenter.budgetView, presenter.remainView, presenter.usedView,
                presenter.progressRing, presenter.savingView, presenter.debtView, presenter.zeroText,
                presenter.overBudgetText, presenter.colorPositive, presenter.colorNegative);
    }

    @Override
    public void onFailure(String... args) {
        // joinArgs merges the label, the default channel and the failure arguments into one toast
        // text.
        String message = UiHelper.joinArgs(presenter.pointsLabel, presenter.defaultChannel, args);
        CollectionUtil.showToast(presenter.context, message);
    }

    @Override
    public void onError(Exception error) {
        Context context = presenter.context;
        AppUtils.appendAndToast(new StringBuilder().append(presenter.defaultAccount), presenter.pointsLabel, context);
    }

    @Override
    public void onComplete() {
    }
}
