package com.jallalor.jizhang.mymoney;

import android.view.View;

/**
 * The default-address checkbox of the address form: marks the edited address.
 */
public class AddressDefaultClickListener implements View.OnClickListener {
    public final AddressFormHelper owner;

    public AddressDefaultClickListener(AddressFormHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.selectedAddress != null) {
            owner.selectedAddress.setDefault(owner.defaultCheckBox.isChecked() ? 1 : 0);
        }
    }
}
