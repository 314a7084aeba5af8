package com.jallalor.jizhang.mymoney;

import android.view.View;

/**
 * The save button of the address form: returns the form's address and closes the form.
 */
public class AddressSaveClickListener implements View.OnClickListener {
    public final AddressFormHelper owner;

    public AddressSaveClickListener(AddressFormHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.onSaveClicked();
        owner.finisher.finishDelayed();
    }
}
