/*
 * Parses the month-calendar response's data object into a SignInCaleResBean with a new Gson. The
 * repository and callback go unchanged to DataResponseListener, which handles the rest of the
 * response.
 */
package com.jallalor.jizhang.mymoney;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jallalor.jizhang.mymoney.enti.SignInCaleResBean;

/**
 * Reads the signed days of one month for SignInPresenter.loadMonth.
 */
public class SignCalendarCallback extends DataResponseListener<ListAdapter> {
    public SignCalendarCallback(ListAdapter repository, ResultCallback4 callback) {
        super(repository, callback);
    }

    @Override
    protected Object parse(JsonObject data) {
        return new Gson().fromJson(data, SignInCaleResBean.class);
    }
}
