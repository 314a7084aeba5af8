/*
 * Click handler that hides the keyboard for the name, phone and detail fields, picks a starting
 * address from the form helper, and shows a ChooseAddressFragment dialog with the default height
 * and the helper as its owner.
 */
package com.jallalor.jizhang.mymoney;

import android.view.View;
import android.widget.EditText;

import com.jallalor.jizhang.mymoney.enti.AddressBean;
import com.jallalor.jizhang.mymoney.ui.ChooseAddressFragment;

public class AddressPickerClickListener implements View.OnClickListener {
    public final AddressFormHelper owner;

    public AddressPickerClickListener(AddressFormHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        CollectionUtil.hideKeyboardForAll(new EditText[]{owner.nameEdit, owner.phoneEdit, owner.detailEditText});
        int height = AppUtils2.getDefaultHeight(owner.context);
        AddressBean bean;
        // A request type that counts as a selection request seeds the dialog with the selected
        // address, and any other type with the last address. Both go through validateAddress
        // first.
        if (BillTypeUtils.isSelectedRequest(owner.requestType)) {
            bean = owner.validateAddress(owner.selectedAddress);
        } else {
            bean = owner.validateAddress(owner.lastAddress);
        }

        ChooseAddressFragment chooseAddressFragment = new ChooseAddressFragment(bean, height, owner);
        chooseAddressFragment.show(owner.activity.getSupportFragmentManager(), AppConstants.ADDRESS_DIALOG_TAG);
    }
}
