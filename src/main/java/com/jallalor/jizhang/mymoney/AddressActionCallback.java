/*
 * Handles the result of an action on the address at index in AddressListActivity's list. On
 * success that row is removed and the list view is refreshed. On failure or error, a toast is
 * built from the activity's prompt strings.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Context;

import com.jallalor.jizhang.mymoney.enti.AddressBean;
import com.jallalor.jizhang.mymoney.ui.ac.AddressListActivity;

import java.util.List;

public class AddressActionCallback implements ResultCallback4 {
    public final AddressListActivity activity;
    public final int index;

    public AddressActionCallback(AddressListActivity holder, int index) {
        this.activity = holder;
        this.index = index;
    }

    @Override
    public void onFailure(String... arr) {
        Context applicationContext = activity.getApplicationContext();
        // The toast text is built from the activity's two prompt strings and any messages passed
        // in.
        CollectionUtil.showToast(applicationContext, UiHelper.joinArgs(activity.deleteConfirmMessage, activity.promptCancel, arr));
    }

    @Override
    public void onSuccess(Object input, Object... args) {
        // An out-of-range index leaves the list untouched instead of letting remove throw.
        if (CollectionUtil.isIndexOutOfRange(activity.addressList, index)) {
            return;
        }
        AddressListActivity holder = activity;
        holder.addressList.remove(index);
        // The adapter gets the shortened list before the default row is looked up in it.
        holder.adapter.setData(activity.addressList);
        List<AddressBean> list = activity.addressList;
        holder.adapter.findDefaultIndex(list);
        UiHelper.scrollToTop(activity.addressRecyclerView);
        // With no addresses left, selectedAddress is cleared.
        if (CollectionUtil.isEmptyCollection(activity.addressList)) {
            activity.selectedAddress = null;
        }
    }

    @Override
    public void onError(Exception e) {
        Context applicationContext = activity.getApplicationContext();
        AppUtils.appendAndToast(new StringBuilder().append(activity.promptConfirm), activity.deleteConfirmMessage, applicationContext);
    }

    @Override
    public void onComplete() {
        CallbackHelper.finish(this);
    }
}
