/*
 * Starts the address-editing screen from the order confirmation presenter's activity, and the new
 * address comes back to that activity's onActivityResult under request code 33.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Intent;
import android.view.View;

import com.jallalor.jizhang.mymoney.ui.ac.AddOrUpdateAddressActivity;

public class AddAddressClickListener3 implements View.OnClickListener {
    public final ConfirmOrderPresenter host;

    public AddAddressClickListener3(ConfirmOrderPresenter confirmOrderPresenter) {
        this.host = confirmOrderPresenter;
    }

    /**
     * Request code 33 must match the code the host activity checks in onActivityResult, or the
     * returned address is not picked up.
     */
    @Override
    public void onClick(View view) {
        this.host.activity.startActivityForResult(new Intent(this.host.activity, AddOrUpdateAddressActivity.class), 33);
    }
}
