/*
 * Handles a click on the address list screen. With no address selected it shows the activity's
 * selectAddressMessage toast; otherwise it passes the selected AddressBean to setDefaultAddress
 * with true.
 */
package com.jallalor.jizhang.mymoney;

import android.view.View;

import com.jallalor.jizhang.mymoney.enti.AddressBean;
import com.jallalor.jizhang.mymoney.ui.ac.AddressListActivity;

public class AddressListClickListener implements View.OnClickListener {
    public final AddressListActivity activity;

    public AddressListClickListener(AddressListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AddressBean selected = activity.selectedAddress;
        if (selected == null) {
            CollectionUtil.showToast(activity.getApplicationContext(), activity.selectAddressMessage);
        } else {
            int index = activity.selectedPosition;
            activity.setDefaultAddress(selected, true);
        }
    }
}
