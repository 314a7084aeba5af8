/*
 * Delivers budget load results to a BudgetPresenter. Success stores the BudgetBean on the
 * presenter and shows it, while failure and error show toasts built from the presenter's text
 * fields.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Context;

import com.jallalor.jizhang.mymoney.enti.BudgetBean;

public class BudgetCallback2 implements ResultCallback4 {
    public final BudgetPresenter presenter;

    public BudgetCallback2(BudgetPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object origins, Object[] params) {
        // origins must be a BudgetBean or null, or this cast throws ClassCastException.
        BudgetBean budget = (BudgetBean) origins;
        presenter.budget = budget;
        presenter.showBudget(presenter.budget);
    }

    @Override
    public void onFailure(String... strings) {
        CollectionUtil.showToast(presenter.appContext, UiHelper.joinArgs(presenter.titleAdd, presenter.hintText, strings));
    }

    @Override
    public void onError(Exception e) {
        Context context = presenter.appContext;
        AppUtils.appendAndToast(new StringBuilder().append(presenter.secondHint), presenter.titleAdd, context);
    }

    @Override
    public void onComplete() {
        CallbackHelper.notifyComplete(this);
    }
}
