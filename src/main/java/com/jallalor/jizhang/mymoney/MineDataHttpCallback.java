package com.jallalor.jizhang.mymoney;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jallalor.jizhang.mymoney.enti.CustomerSerBean;
import com.jallalor.jizhang.mymoney.enti.ResponseBaseBean;

/**
 * Reads the customer service info of PATH_MINE_DATA for the mine tab.
 */
public class MineDataHttpCallback implements ResponseListener {
    public final DataController repository;
    public final ResultCallback4 callback;

    public MineDataHttpCallback(DataController repository, ResultCallback4 callback) {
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
            CustomerSerBean bean = new Gson().fromJson(data, new CustomerTypeToken(repository).getType());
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
