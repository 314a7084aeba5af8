/*
 * Opens the add-or-update address screen from the address list with request code 51, so the list's
 * onActivityResult can tell this result apart from others.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Intent;
import android.view.View;

import com.jallalor.jizhang.mymoney.ui.ac.AddOrUpdateAddressActivity;
import com.jallalor.jizhang.mymoney.ui.ac.AddressListActivity;

public class AddAddressClickListener2 implements View.OnClickListener {

    public final AddressListActivity activity;

    public AddAddressClickListener2(AddressListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.activity, AddOrUpdateAddressActivity.class);
        this.activity.startActivityForResult(intent, 51);
    }
}
