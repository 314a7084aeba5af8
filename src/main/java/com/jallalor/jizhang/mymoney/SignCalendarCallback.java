package com.jallalor.jizhang.mymoney;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jallalor.jizhang.mymoney.enti.ResponseBaseBean;
import com.jallalor.jizhang.mymoney.enti.SignInCaleResBean;

/**
 * Reads the signed days of one month for SignInPresenter.loadMonth.
 */
public class SignCalendarCallback implements ResponseListener {
    public final ListAdapter repository;
    public final ResultCallback4 callback;

    public SignCalendarCallback(ListAdapter repository, ResultCallback4 callback) {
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
            if (!repository.handleRequestWithCallback(response.getCode(), callback)) {
                callback.onFailure(response.getMessage());
            }
            return;
        }
        try {
            SignInCaleResBean bean = new Gson().fromJson(data, SignInCaleResBean.class);
            callback.onSuccess(bean, new Object[0]);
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
