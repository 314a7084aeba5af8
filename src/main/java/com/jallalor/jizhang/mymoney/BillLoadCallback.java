/*
 * Handles the result of saving a bill on the edit screen. On success it shows the save label as a
 * toast, puts the returned bill into the current item and refreshes the form. It then sets the
 * selected type to 1 and closes the screen with a result. Failures and errors only show a toast.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Context;

import com.jallalor.jizhang.mymoney.enti.BillBean;

public class BillLoadCallback implements ResultCallback4 {
    public final BillEditActivity presenter;

    public BillLoadCallback(BillEditActivity presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object i, Object[] objects) {
        BillBean bean = (BillBean) i;
        // When either the returned bean or the screen's current item is null, nothing happens and
        // the screen stays open.
        if (bean != null && presenter.billItem != null) {
            Context context = presenter.appContext;
            CollectionUtil.showToast(context, presenter.saveLabel);
            // The form is refreshed, and the screen hands the saved bill back and closes, only
            // after the bill is replaced.
            presenter.billItem.bill = bean;
            presenter.fillForm(presenter.billItem);
            presenter.selectedType = 1;
            presenter.finishWithResult(true);
            presenter.billSource.finishDelayed();
        }
    }

    @Override
    public void onFailure(String... strings) {
        Context context = presenter.appContext;
        // The failure toast joins the save label, the add title and any messages passed in.
        CollectionUtil.showToast(context, UiHelper.joinArgs(presenter.saveLabel, presenter.addTitle, strings));
    }

    @Override
    public void onError(Exception e) {
        Context context = presenter.appContext;
        AppUtils.appendAndToast(new StringBuilder().append(presenter.editTitle), presenter.saveLabel, context);
    }

    @Override
    public void onComplete() {
        CallbackHelper.notifyComplete(this);
    }
}
