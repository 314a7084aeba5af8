/*
 * Gson TypeToken that captures CustomerSerBean as a generic type; the DataController argument is
 * ignored.
 */
package com.jallalor.jizhang.mymoney;

import com.google.gson.reflect.TypeToken;
import com.jallalor.jizhang.mymoney.enti.CustomerSerBean;

public class CustomerTypeToken extends TypeToken<CustomerSerBean> {
    public CustomerTypeToken(DataController dataController) {
    }
}
