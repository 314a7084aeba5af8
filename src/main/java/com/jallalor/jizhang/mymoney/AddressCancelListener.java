package com.jallalor.jizhang.mymoney;

import android.view.View;

/**
 * The cancel button of the weather address confirmation: closes the dialog.
 */
public class AddressCancelListener implements View.OnClickListener {
    public final WeatherAddressPresenter owner;

    public AddressCancelListener(WeatherAddressPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        UiHelper.dismissDialog(owner.dialog);
    }
}
