/*
 * On click, passes the form's name, phone and detail fields to CollectionUtil.hideKeyboardForAll
 * in one call.
 */
package com.jallalor.jizhang.mymoney;

import android.view.View;
import android.widget.EditText;

public class ClearTextsClickListener implements View.OnClickListener {
   private final AddressFormHelper owner;

    public ClearTextsClickListener(AddressFormHelper addressFormHelper) {
        this.owner = addressFormHelper;
    }

    @Override
    public void onClick(View v) {
        AddressFormHelper addressFormHelper = this.owner;
        // The fields are read from the helper at click time, so fields replaced after construction
        // are still used.
        CollectionUtil.hideKeyboardForAll(new EditText[]{addressFormHelper.nameEdit, addressFormHelper.phoneEdit, addressFormHelper.detailEditText});
    }
}
