/*
 * Handles the outcome of an address request started from AddressListActivity. On success it shows
 * a toast and hands the bean back through AddressListActivity.returnAddress. Failures and errors
 * only show toasts built from the activity's strings. Completion is passed to
 * CallbackHelper.onFinish. The activity, the bean and the flag are fixed at construction and never
 * change.
 */
package com.jallalor.jizhang.mymoney;

import com.jallalor.jizhang.mymoney.enti.AddressBean;
import com.jallalor.jizhang.mymoney.ui.ac.AddressListActivity;

public class AddressSubmitCallback implements ResultCallback4 {
    public final AddressListActivity activity;
    public final AddressBean bean;

    public final boolean reloadOnSuccess;

    public AddressSubmitCallback(AddressListActivity addressListActivity, AddressBean bean, boolean z) {
        this.activity = addressListActivity;
        this.bean = bean;
        this.reloadOnSuccess = z;
    }

    @Override // com.jallalor.jizhang.mymoney.ResultCallback4
    public void onSuccess(Object obj, Object... objArr) {
        // The success toast uses the activity's deleteMessage string; nothing from obj or objArr
        // is shown.
        CollectionUtil.showToast(this.activity.getApplicationContext(), this.activity.deleteMessage);
        // The bean is returned as the screen's result; the screen closes only when reloadOnSuccess
        // is set.
        AddressListActivity.returnAddress(this.activity, this.bean);
        if (this.reloadOnSuccess) {
            this.activity.addressLoader.finishDelayed();
        }
    }

    @Override // com.jallalor.jizhang.mymoney.ResultCallback4
    public void onFailure(String... strArr) {
        // The message parts in strArr are merged with two of the activity's strings by
        // UiHelper.joinArgs; an empty strArr still produces a toast from those two strings.
        CollectionUtil.showToast(this.activity.getApplicationContext(), UiHelper.joinArgs(this.activity.setDefaultMessage, this.activity.promptCancel, strArr));
    }

    @Override // com.jallalor.jizhang.mymoney.ResultCallback4
    public void onError(Exception exc) {
        // The exception itself is not used; only the activity's promptConfirm and
        // setDefaultMessage strings are passed to AppUtils.appendAndToast.
        AppUtils.appendAndToast(new StringBuilder().append(this.activity.promptConfirm), this.activity.setDefaultMessage, this.activity.getApplicationContext());
    }

    @Override // com.jallalor.jizhang.mymoney.ResultCallback4
    public void onComplete() {
        com.jallalor.jizhang.mymoney.CallbackHelper.onFinish(this);
    }
}
