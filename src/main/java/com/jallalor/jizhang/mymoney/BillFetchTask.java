/*
 * Maps the data object of a month-totals answer straight onto DateTotalBill with Gson; keys
 * without a matching field are ignored and missing ones keep their defaults.
 */
package com.jallalor.jizhang.mymoney;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jallalor.jizhang.mymoney.enti.DateTotalBill;

/**
 * Reads the month totals of MineApi.fetchBill for the mine tab.
 */
public class BillFetchTask extends DataResponseListener<DataController> {
    public BillFetchTask(DataController repository, ResultCallback4 callback) {
        super(repository, callback);
    }

    @Override
    protected Object parse(JsonObject data) {
        return new Gson().fromJson(data, DateTotalBill.class);
    }
}
