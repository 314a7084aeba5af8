/*
 * Turns the answer to a bill-page request into one callback outcome. Parsed data goes to
 * onSuccess, a Gson failure goes to onError, and a failed request goes to onFailure. Each path
 * checks for a null callback first.
 */
package com.jallalor.jizhang.mymoney;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jallalor.jizhang.mymoney.enti.PageBillBean;
import com.jallalor.jizhang.mymoney.enti.ResponseBaseBean;

/**
 * The answer of ApiClient.fetchBills (one page of a month's bills of one type): a PageBillBean.
 */
public class BillPageCallback implements ResponseListener {
    public final BillDataRepository owner;
    public final ResultCallback4 callback;

    public BillPageCallback(BillDataRepository owner, ResultCallback4 callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onResponse(ResponseBaseBean response) {
        JsonObject data = UiHelper.extractData(owner.context, response);
        if (data == null) {
            // With no data object, owner.handleRequestWithCallback gets the response code first;
            // onFailure with the server message follows only when it returns false.
            if (!owner.handleRequestWithCallback(response.getCode(), callback) && callback != null) {
                callback.onFailure(response.getMessage());
            }
            return;
        }
        try {
            PageBillBean page = new Gson().fromJson(data, PageBillBean.class);
            if (callback != null) {
                callback.onSuccess(page);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onError(e);
            }
        }
    }

    @Override
    public void onFailure(String message, String detail, Exception e) {
        if (callback != null) {
            // The detail text wins; message is used only when detail is null or empty.
            callback.onFailure(TextUtils.isEmpty(detail) ? message : detail);
        }
    }
}
