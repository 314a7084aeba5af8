package com.jallalor.jizhang.mymoney;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jallalor.jizhang.mymoney.enti.ResponseBaseBean;
import com.jallalor.jizhang.mymoney.enti.SignInRuleBean;

/**
 * Reads the sign-in rules (PATH_SIGN_IN_RULE) for SignInActivity.
 */
public class SignInRuleListener implements ResponseListener {
    public final ListAdapter repository;
    public final ResultCallback4 callback;

    public SignInRuleListener(ListAdapter repository, ResultCallback4 callback) {
        this.repository = repository;
        this.callback = callback;
    }

    @Override
    public void onComplete() {
        callback.onComplete();
    }

    @Override
    public void onResponse(ResponseBaseBean response) {
        JsonObject data = UiHelper.extractData(repository.context, response);
        if (data == null) {
            callback.onFailure(response.getMessage());
            return;
        }
        try {
            callback.onSuccess(new Gson().fromJson(data, SignInRuleBean.class), new Object[0]);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onError(e);
        }
    }

    @Override
    public void onFailure(String code, String message, Exception e) {
        callback.onFailure(TextUtils.isEmpty(message) ? code : message);
    }
}
