package com.jallalor.jizhang.mymoney;

import android.text.TextUtils;
import android.view.View;

import com.jallalor.jizhang.mymoney.enti.AddressBean;

/**
 * The save button of the address form: the form's fields go into the address whose region was
 * picked (an edit keeps the address's id) and the server saves it; AddressResponseHandler gives it
 * the id of the answer and FormCallback hands it back and closes the form.
 */
public class AddressSaveClickListener implements View.OnClickListener {
    public final AddressFormHelper owner;

    public AddressSaveClickListener(AddressFormHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        AddressFormHelper form = owner;
        if (form.lastAddress == null) {
            form.lastAddress = new AddressBean();
        }
        AddressBean address = form.lastAddress;
        if (form.originalAddress != null) {
            address.setId(form.originalAddress.getId());
        }
        address.name = AppUtils.trimmedText(form.nameEdit);
        address.phone = AppUtils.trimmedText(form.phoneEdit);
        address.detail = AppUtils.trimmedText(form.detailEditText);
        address.setDefault(form.defaultCheckBox.isChecked() ? 1 : 0);
        AddressManager store = form.addressStore;
        FormCallback callback = new FormCallback(form);
        // Sent only with a valid phone and a token; otherwise the login hint is the failure.
        if (StringUtils2.isPhoneFormat(store.regionCode) && !TextUtils.isEmpty(store.regionName)) {
            try {
                store.remoteClient.saveAddress(store.regionCode, store.regionName, address,
                        new AddressResponseHandler(store, address, callback));
            } catch (Exception e) {
                e.printStackTrace();
                callback.onError(e);
            }
        } else {
            callback.onFailure(store.defaultLabel);
        }
    }
}
