/*
 * Turns the mine-data response into a CustomerSerBean, which parse returns for
 * DataResponseListener to use.
 */
package com.jallalor.jizhang.mymoney;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jallalor.jizhang.mymoney.enti.CustomerSerBean;

/**
 * Reads the customer service info of PATH_MINE_DATA for the mine tab.
 */
public class MineDataHttpCallback extends DataResponseListener<DataController> {
    public MineDataHttpCallback(DataController repository, ResultCallback4 callback) {
        super(repository, callback, false);
    }

    @Override
    protected Object parse(JsonObject data) {
        // A new Gson is made for each response; the type token only supplies the target type.
        CustomerSerBean bean = new Gson().fromJson(data, new CustomerTypeToken(repository).getType());
        return bean;
    }
}
