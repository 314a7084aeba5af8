package com.jallalor.jizhang.mymoney;

import com.google.gson.reflect.TypeToken;
import com.jallalor.jizhang.mymoney.enti.WeatherResBean;

/**
 * Subclassing captures WeatherResBean for Gson. The constructor argument is not kept.
 */
public class WeatherResTypeToken extends TypeToken<WeatherResBean> {
    public WeatherResTypeToken(AddressRepository2 owner) {
    }
}
