package com.jallalor.jizhang.mymoney;

import android.view.View;

/**
 * A tap on the phone field of the address form: puts the cursor after the text.
 */
public class AddressPhoneClickListener implements View.OnClickListener {
    public final AddressFormHelper owner;

    public AddressPhoneClickListener(AddressFormHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.phoneEdit.setSelection(owner.phoneEdit.getText().length());
    }
}
