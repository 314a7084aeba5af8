/*
 * Resets repository.requesting to false on all three endings the base listener reports:
 * completion, response and failure. parse reads the data with the type from SignInResTypeToken,
 * built around the repository.
 */
package com.jallalor.jizhang.mymoney;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jallalor.jizhang.mymoney.enti.ResponseBaseBean;
import com.jallalor.jizhang.mymoney.enti.SignInResBean;

/**
 * Reads the answer of a sign-in (today's or a made-up day) and clears the repository's
 * requesting flag before the callback runs.
 */
public class SignInResponseListener extends DataResponseListener<ListAdapter> {
    public SignInResponseListener(ListAdapter repository, ResultCallback4 callback) {
        super(repository, callback);
    }

    @Override
    public void onComplete() {
        // The flag is cleared before super runs, so code reached from the callback already sees it
        // as false.
        repository.requesting.set(false);
        super.onComplete();
    }

    @Override
    public void onResponse(ResponseBaseBean response) {
        repository.requesting.set(false);
        super.onResponse(response);
    }

    @Override
    protected Object parse(JsonObject data) {
        // Gson returns null for a null data object, so the callback can get a null bean.
        SignInResBean bean = new Gson().fromJson(data, new SignInResTypeToken(repository).getType());
        return bean;
    }

    @Override
    public void onFailure(String code, String message, Exception e) {
        repository.requesting.set(false);
        super.onFailure(code, message, e);
    }
}
