package com.jallalor.jizhang.mymoney;

import android.view.View;

/**
 * A tap on the name field of the address form: puts the cursor after the text.
 */
public class AddressNameClickListener implements View.OnClickListener {
    public final AddressFormHelper owner;

    public AddressNameClickListener(AddressFormHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.nameEdit.setSelection(owner.nameEdit.getText().length());
    }
}
