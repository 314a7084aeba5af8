/*
 * Deletes the address at a fixed list position when clicked. It closes the dialog, reads the item
 * from the activity's adapter and asks the presenter's remote client to delete it by id, with
 * results delivered to an AddressActionCallback for that position.
 */
package com.jallalor.jizhang.mymoney;

import android.text.TextUtils;
import android.view.View;

import com.talnevo.recycler.ap.CommonRecyclerAdapter;
import com.jallalor.jizhang.mymoney.enti.AddressBean;
import com.jallalor.jizhang.mymoney.ui.ac.AddressListActivity;

public class AddressDeleteClickListener implements View.OnClickListener {
    public final AddressListActivity activity;
    public final int position;

    public AddressDeleteClickListener(AddressListActivity addressListActivity, int i) {
        this.activity = addressListActivity;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        // The dialog closes first, so it closes even when no deletion follows.
        UiHelper.dismissDialog(this.activity.dialog);
        AddressListActivity addressListActivity = this.activity;
        int i = this.position;
        CommonRecyclerAdapter commonRecyclerAdapter = addressListActivity.adapter;
        if (commonRecyclerAdapter != null) {
            AddressBean item = (AddressBean) commonRecyclerAdapter.getItem(i);
            if (item != null) {
                AddressManager addressManager = addressListActivity.presenter;
                AddressActionCallback addressActionCallback = new AddressActionCallback(addressListActivity, i);
                // A remote delete is sent only when regionCode passes isPhoneFormat and regionName
                // is non-empty; otherwise the callback gets onFailure with the presenter's
                // defaultLabel.
                if (StringUtils2.isPhoneFormat(addressManager.regionCode) && !TextUtils.isEmpty(addressManager.regionName)) {
                    int id = item.getId();
                    try {
                        addressManager.remoteClient.deleteAddress(addressManager.regionCode, addressManager.regionName, String.valueOf(id), new ProfileCallback(addressManager, addressActionCallback));
                    } catch (Exception e) {
                        // An exception thrown by the call itself reaches the callback through
                        // onError.
                        e.printStackTrace();
                        addressActionCallback.onError(e);
                    }
                } else {
                    addressActionCallback.onFailure(new String[]{addressManager.defaultLabel});
                }
            }
        }
    }
}
