/*
 * Gson TypeToken subclass that captures the AddrVerResBean type for parsing; the constructor
 * ignores its argument.
 */
package com.jallalor.jizhang.mymoney;

import com.google.gson.reflect.TypeToken;
import com.jallalor.jizhang.mymoney.enti.AddrVerResBean;

public class AddrVerResBeanType extends TypeToken<AddrVerResBean> {

    public AddrVerResBeanType(AddressRepository addressRepository) {
    }
}
