/*
 * Handles a tap on the province tab of the region picker. It highlights that tab, resets the tabs
 * and rebinds the address list with the stored provinces.
 */
package com.jallalor.jizhang.mymoney;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The province tab of the region picker: shows the provinces again.
 */
public class ProvinceClickListener implements View.OnClickListener {
    public final AddressPickerController owner;

    public ProvinceClickListener(AddressPickerController owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.highlightTab(owner.provinceTab, owner.provinceTabLayout);
        // Empty arrays are passed, so the tabs are reset with no extra views.
        owner.resetTabs(new TextView[0], new ConstraintLayout[0]);
        owner.bindAddressList(owner.addressList, null, owner.provinces);
    }
}
