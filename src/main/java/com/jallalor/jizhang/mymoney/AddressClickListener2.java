/*
 * Handles a tap on one address entry: it dismisses the host presenter's dialog, passes the address
 * to the host's delegate when one is set, and then saves the address with its text through the
 * host.
 */
package com.jallalor.jizhang.mymoney;

import android.view.View;

import com.jallalor.jizhang.mymoney.enti.AddressBean;

public class AddressClickListener2 implements View.OnClickListener {
    public final WeatherAddressPresenter host;
    public final AddressBean address;
    public final String text;

    public AddressClickListener2(WeatherAddressPresenter host, AddressBean address, String text) {
        this.host = host;
        this.address = address;
        this.text = text;
    }

    @Override
    public void onClick(View view) {
        UiHelper.dismissDialog(host.dialog);
        AddressCallback delegate = host.delegate;
        if(delegate != null) {
            delegate.onAddressSelected(address);
        }
        host.saveAddress(address, text);
    }
}
