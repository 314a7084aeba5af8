/*
 * Routes the result of an address list request to AddressListActivity. A success refreshes the
 * list, and a failure or error shows a toast built from the activity's prompt strings.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Context;

import com.jallalor.jizhang.mymoney.ui.ac.AddressListActivity;

import java.util.List;

public class AddressListCallback implements ResultCallback4 {
    public final AddressListActivity activity;

    public AddressListCallback(AddressListActivity activity) {
        this.activity = activity;
    }

    @Override // com.jallalor.jizhang.mymoney.ResultCallback4
    public void onSuccess(Object t, Object... objects) {
        // The result must be a List, or this cast throws ClassCastException.
        List addresses = (List) t;
        AddressListActivity.refreshAddressList(this.activity, addresses);
    }

    @Override // com.jallalor.jizhang.mymoney.ResultCallback4
    public void onFailure(String... s) {
        CollectionUtil.showToast(this.activity.getApplicationContext(), UiHelper.joinArgs(this.activity.promptTitle, this.activity.promptCancel, s));
    }

    @Override // com.jallalor.jizhang.mymoney.ResultCallback4
    public void onError(Exception exc) {
        Context applicationContext = this.activity.getApplicationContext();
        // The exception's details are dropped, so the user sees only the activity's fixed prompt
        // text.
        AppUtils.appendAndToast(new StringBuilder().append(this.activity.promptConfirm), this.activity.promptTitle, applicationContext);
    }

    @Override // com.jallalor.jizhang.mymoney.ResultCallback4
    public void onComplete() {
    }
}
