/*
 * Callback that receives the AddressBean chosen by the user.
 */
package com.jallalor.jizhang.mymoney;

import com.jallalor.jizhang.mymoney.enti.AddressBean;

public interface AddressCallback {
    void onAddressSelected(AddressBean addressBean);
}
