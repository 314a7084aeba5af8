package com.jallalor.jizhang.mymoney;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jallalor.jizhang.mymoney.enti.ResponseBaseBean;
import com.jallalor.jizhang.mymoney.enti.SignInResBean;

/**
 * Reads the answer of a sign-in (today's or a made-up day) and clears the repository's
 * requesting flag before the callback runs.
 */
public class SignInResponseListener implements ResponseListener {
    public final ListAdapter repository;
    public final ResultCallback4 callback;

    public SignInResponseListener(ListAdapter repository, ResultCallback4 callback) {
        this.repository = repository;
        this.callback = callback;
    }

    @Override
    public void onComplete() {
        repository.requesting.set(false);
        callback.onComplete();
    }

    @Override
    public void onResponse(ResponseBaseBean response) {
        repository.requesting.set(false);
        JsonObject data = UiHelper.extractData(repository.context, response);
        if (data == null) {
            if (!repository.handleRequestWithCallback(response.getCode(), callback)) {
                callback.onFailure(response.getMessage());
            }
            return;
        }
        try {
            SignInResBean bean = new Gson().fromJson(data, new SignInResTypeToken(repository).getType());
            callback.onSuccess(bean, new Object[0]);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onError(e);
        }
    }

    @Override
    public void onFailure(String code, String message, Exception e) {
        repository.requesting.set(false);
        callback.onFailure(TextUtils.isEmpty(message) ? code : message);
    }
}
