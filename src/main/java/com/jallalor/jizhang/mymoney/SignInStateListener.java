/*
 * Parses the state response's data into a SignInStateResBean, using the type from
 * SignInStateTypeToken built around the repository. Only parse is overridden, so all other
 * response handling stays with DataResponseListener.
 */
package com.jallalor.jizhang.mymoney;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jallalor.jizhang.mymoney.enti.SignInStateResBean;

/**
 * Reads today's sign-in state for ListAdapter.querySignState.
 */
public class SignInStateListener extends DataResponseListener<ListAdapter> {
    public SignInStateListener(ListAdapter repository, ResultCallback4 callback) {
        super(repository, callback);
    }

    @Override
    protected Object parse(JsonObject data) {
        SignInStateResBean bean = new Gson().fromJson(data, new SignInStateTypeToken(repository).getType());
        return bean;
    }
}
