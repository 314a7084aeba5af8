/*
 * Routes a bill query result to TotalBillView. The list goes to showBills; a failure toasts a
 * message joined from queryErrorMessage, incomeTitle and the server messages; an exception toasts
 * payTitle followed by queryErrorMessage.
 */
package com.jallalor.jizhang.mymoney;

import java.util.List;

public class RequestCallback5 implements ResultCallback4 {
    public final TotalBillView owner;

    public RequestCallback5(TotalBillView owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object res, Object[] args) {
        // The raw cast accepts any List; element types are not checked here.
        List list = (List) res;
        TotalBillView.showBills(owner, list);
    }

    @Override
    public void onFailure(String... messages) {
        TotalBillView billView = this.owner;
        CollectionUtil.showToast(billView.activity, UiHelper.joinArgs(billView.queryErrorMessage, billView.incomeTitle, messages));
    }

    @Override
    public void onError(Exception e) {
        CollectionUtil.showToast(owner.activity, owner.payTitle + owner.queryErrorMessage);
    }

    @Override
    public void onComplete() {
        CallbackHelper.notifyComplete(this);
    }
}
