package com.jallalor.jizhang.mymoney;

import com.google.gson.reflect.TypeToken;
import com.jallalor.jizhang.mymoney.enti.DataProtResBean;

/**
 * Subclassing captures DataProtResBean for Gson. The constructor argument is not kept.
 */
public class DataProtTypeToken extends TypeToken<DataProtResBean> {
    public DataProtTypeToken(ApiRequester owner) {
    }
}
