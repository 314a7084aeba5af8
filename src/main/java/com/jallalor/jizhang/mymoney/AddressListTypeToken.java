package com.jallalor.jizhang.mymoney;

import com.google.gson.reflect.TypeToken;
import com.jallalor.jizhang.mymoney.enti.ProvCityAreaResBean;

import java.util.List;

/**
 * Subclassing captures List<ProvCityAreaResBean> (the whole region library, one entry per
 * province, as AppUtils2.insertRegions stores it) for Gson. The constructor argument is not kept.
 */
public class AddressListTypeToken extends TypeToken<List<ProvCityAreaResBean>> {
    public AddressListTypeToken(AddressRepository owner) {
    }
}
