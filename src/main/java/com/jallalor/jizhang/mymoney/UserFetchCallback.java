/*
 * Supplies DataResponseListener's parse step for the user request: Gson maps the data object onto
 * a new UserBean, and fields absent from the JSON keep their defaults.
 */
package com.jallalor.jizhang.mymoney;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jallalor.jizhang.mymoney.enti.UserBean;

/**
 * Reads the user of PATH_GET_USER for the mine tab.
 */
public class UserFetchCallback extends DataResponseListener<DataController> {
    public UserFetchCallback(DataController repository, ResultCallback4 callback) {
        super(repository, callback);
    }

    @Override
    protected Object parse(JsonObject data) {
        return new Gson().fromJson(data, UserBean.class);
    }
}
