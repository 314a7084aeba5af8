/*
 * Receives the result of an address lookup for a ConfirmOrderPresenter. On success it stores the
 * AddressBean in the presenter's address field and passes it to onAddressLoaded. On failure or
 * error it passes null to onAddressLoaded and shows a toast built from the presenter's text
 * fields.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Context;

import com.jallalor.jizhang.mymoney.enti.AddressBean;

public class AddressCallback2 implements ResultCallback4 {
    private final ConfirmOrderPresenter presenter;

    public AddressCallback2(ConfirmOrderPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object obj, Object[] objs) {
        // The success object is cast without a check, so any other type throws ClassCastException
        // here; the extra objs array is ignored.
        AddressBean addressBean = (AddressBean) obj;
        presenter.address = addressBean;
        presenter.onAddressLoaded(addressBean);
    }

    @Override
    public void onFailure(String... strArr) {
        CollectionUtil.showToast(presenter.context, UiHelper.joinArgs(presenter.titleText, presenter.hintText, strArr));
        presenter.onAddressLoaded((AddressBean) null);
    }

    @Override
    public void onError(Exception obj) {
        // The error path reports null before the toast, while the failure path toasts first; the
        // exception itself is not shown.
        presenter.onAddressLoaded((AddressBean) null);
        Context context = presenter.context;
        AppUtils.appendAndToast(new StringBuilder().append(presenter.errorText), presenter.titleText, context);
    }

    @Override
    public void onComplete() {
        CallbackHelper.onComplete(this);
    }
}
