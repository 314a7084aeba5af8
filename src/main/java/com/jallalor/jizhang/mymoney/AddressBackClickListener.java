package com.jallalor.jizhang.mymoney;

import android.view.View;

/**
 * The back row of the address form: the same as the back key.
 */
public class AddressBackClickListener implements View.OnClickListener {
    public final AddressFormHelper owner;

    public AddressBackClickListener(AddressFormHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.activity.onBackPressed();
    }
}
