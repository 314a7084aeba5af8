package com.jallalor.jizhang.mymoney;

import android.view.View;

/**
 * The close button of the region picker: closes the picker.
 */
public class ArrowClickListener implements View.OnClickListener {
    public final AddressPickerController owner;

    public ArrowClickListener(AddressPickerController owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.fragment.dismiss();
    }
}
