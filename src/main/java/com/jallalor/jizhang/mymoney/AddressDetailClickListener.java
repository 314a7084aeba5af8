package com.jallalor.jizhang.mymoney;

import android.view.View;

/**
 * A tap on the detail field of the address form: puts the cursor after the text.
 */
public class AddressDetailClickListener implements View.OnClickListener {
    public final AddressFormHelper owner;

    public AddressDetailClickListener(AddressFormHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.detailEditText.setSelection(owner.detailEditText.getText().length());
    }
}
