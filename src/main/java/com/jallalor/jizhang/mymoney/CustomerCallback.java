/*
 * Relays a customer-service lookup to MineFragmentPresenter.updateCustomerService: success passes
 * the result cast to CustomerSerBean, while failure and error both pass null, so the presenter
 * handles the no-data case in one place.
 */
package com.jallalor.jizhang.mymoney;

import com.jallalor.jizhang.mymoney.enti.CustomerSerBean;

public class CustomerCallback implements ResultCallback4 {
    public final MineFragmentPresenter owner;

    public CustomerCallback(MineFragmentPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object res, Object[] args) {
        // A result of any other type throws ClassCastException here.
        CustomerSerBean bean = (CustomerSerBean) res;
        MineFragmentPresenter.updateCustomerService(owner, bean);
    }

    @Override
    public void onFailure(String... messages) {
        MineFragmentPresenter.updateCustomerService(owner, null);
    }

    @Override
    public void onError(Exception e) {
        MineFragmentPresenter.updateCustomerService(owner, null);
    }

    @Override
    public void onComplete() {
        CallbackHelper.notifyComplete(this);
    }
}
