/*
 * Captures AddressBean as a Gson type token; the constructor ignores its AddressManager argument.
 */
package com.jallalor.jizhang.mymoney;

import com.google.gson.reflect.TypeToken;
import com.jallalor.jizhang.mymoney.enti.AddressBean;

public class AddressBeanTypeToken extends TypeToken<AddressBean> {
    public AddressBeanTypeToken(AddressManager addressManager) {
    }
}
