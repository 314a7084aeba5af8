package com.jallalor.jizhang.mymoney;

import com.google.gson.reflect.TypeToken;
import com.jallalor.jizhang.mymoney.enti.AddressBean;

import java.util.List;

/**
 * Subclassing captures List<AddressBean> (the delivery addresses) for Gson. The constructor
 * argument is not kept.
 */
public class ListTypeToken extends TypeToken<List<AddressBean>> {
    public ListTypeToken(AddressManager owner) {
    }
}
