package com.jallalor.jizhang.mymoney;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jallalor.jizhang.mymoney.enti.DateTotalBill;
import com.jallalor.jizhang.mymoney.enti.ResponseBaseBean;

/**
 * Reads the month totals of MineApi.fetchBill for the mine tab.
 */
public class BillFetchTask implements ResponseListener {
    public final DataController repository;
    public final ResultCallback4 callback;

    public BillFetchTask(DataController repository, ResultCallback4 callback) {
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
            callback.onSuccess(new Gson().fromJson(data, DateTotalBill.class), new Object[0]);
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
