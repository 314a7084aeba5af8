/*
 * Opens the address list for request 35 and passes along the current address, which may be null,
 * under Constants.T2. The address that comes back is what ConfirmOrderPresenter.handleResultIntent
 * reads.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Intent;
import android.view.View;

import com.jallalor.jizhang.mymoney.ui.ac.AddressListActivity;

public class ChooseAddressClickListener implements View.OnClickListener {

    public final ConfirmOrderPresenter owner;

    public ChooseAddressClickListener(ConfirmOrderPresenter confirmOrderPresenter) {
        owner = confirmOrderPresenter;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(owner.activity, AddressListActivity.class);
        intent.putExtra(Constants.T2, owner.address);
        owner.activity.startActivityForResult(intent, 35);
    }
}
