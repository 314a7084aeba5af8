/*
 * Passes a region reply on to AddressManager.handleResponse, together with the manager and the
 * caller's callback.
 */
package com.jallalor.jizhang.mymoney;

import android.text.TextUtils;

import com.jallalor.jizhang.mymoney.enti.ResponseBaseBean;

/**
 * The reply to a region query by code, read the same way as AddressManager.loadByCode reads it.
 */
public class ApiResponseCallback implements ResponseListener {
    public final AddressManager manager;
    public final ResultCallback4 callback;

    public ApiResponseCallback(AddressManager manager, ResultCallback4 callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onResponse(ResponseBaseBean response) {
        AddressManager.handleResponse(manager, response, callback);
    }

    @Override
    public void onFailure(String message, String detail, Exception e) {
        // With no callback the failure is dropped. The detail text is shown when present;
        // otherwise the message is used.
        if (callback != null) {
            callback.onFailure(TextUtils.isEmpty(detail) ? message : detail);
        }
    }
}
