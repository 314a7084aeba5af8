/*
 * Handles the outcome of a budget save for a BudgetPresenter. On success it stores the BudgetBean
 * as the presenter's budget and shows it. On failure it toasts a text built from the title field,
 * the hint and the returned strings. On an error it toasts the second hint with the title field.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Context;

import com.jallalor.jizhang.mymoney.enti.BudgetBean;

public class BudgetSaveCallback implements ResultCallback4 {
    public final BudgetPresenter host;


    public BudgetSaveCallback(final BudgetPresenter host) {
        this.host = host;
    }


    @Override
    public void onSuccess(final Object result, final Object[] others) {
        // The result must be a BudgetBean, otherwise this cast throws ClassCastException.
        BudgetBean bean = (BudgetBean) result;
        host.budget = bean;
        host.showBudget(host.budget);
    }


    @Override
    public void onFailure(final String... strings) {
        CollectionUtil.showToast(host.appContext, UiHelper.joinArgs(host.titleEdit, host.hintText, strings));
    }

    @Override
    public void onError(final Exception e) {
        Context context = host.appContext;
        AppUtils.appendAndToast(new StringBuilder().append(host.secondHint), host.titleEdit, context);
    }

    @Override
    public void onComplete() {
        CallbackHelper.onComplete(this);
    }
}
