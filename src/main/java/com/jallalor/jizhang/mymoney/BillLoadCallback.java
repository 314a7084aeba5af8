package com.jallalor.jizhang.mymoney;

import android.content.Context;

import com.jallalor.jizhang.mymoney.enti.BillBean;

/**
 * Applies a loaded bill to the presenter's edit form and shows the presenter's messages as toasts.
 */
public class BillLoadCallback implements ResultCallback4 {
    public final BillEditPresenter presenter;

    public BillLoadCallback(BillEditPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object i, Object[] objects) {
        // Throws ClassCastException if the result is not a BillBean.
        BillBean bean = (BillBean) i;
        // A null bean or missing billItem ignores the result, with no toast.
        if (bean != null && presenter.billItem != null) {
            Context context = presenter.appContext;
            CollectionUtil.showToast(context, presenter.saveErrorMessage);
            // The form is refreshed and the source notified only after the bill is replaced.
            presenter.billItem.bill = bean;
            presenter.refreshForm();
            presenter.billSource.notifyChanged();
        }
    }

    @Override
    public void onFailure(String... strings) {
        Context context = presenter.appContext;
        CollectionUtil.showToast(context, UiHelper.joinArgs(presenter.errorTitle, presenter.errorMessage, strings));
    }

    @Override
    public void onError(Exception e) {
        Context context = presenter.appContext;
        ToastHelper.appendAndShow(new StringBuilder().append(presenter.errorCode), presenter.errorTitle, context);
    }

    @Override
    public void onComplete() {
        CallbackHelper.notifyComplete(this);
    }
}
