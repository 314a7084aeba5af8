/*
 * Converts a commodity query reply into a CommodityBean with Gson and reports it through the
 * result callback, checking the callback for null on every path. Missing data or a null parse
 * result gives a no-argument onFailure, and a parse exception gives onError. Transport failures
 * give onFailure with the preferred message.
 */
package com.jallalor.jizhang.mymoney;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jallalor.jizhang.mymoney.enti.CommodityBean;
import com.jallalor.jizhang.mymoney.enti.ResponseBaseBean;

public class CommodityResponseHandler implements ResponseListener {
    public final CommodityService commodityRequest;
    public final ResultCallback4 callback;

    public CommodityResponseHandler(CommodityService request,
                                    ResultCallback4 callback) {
        this.commodityRequest = request;
        this.callback = callback;
    }

    @Override
    public void onComplete() {
        if (null != callback) {
            callback.onComplete();
        }
    }

    @Override
    public void onResponse(ResponseBaseBean result) {
        final CommodityService request = commodityRequest;
        final ResultCallback4 callback = CommodityResponseHandler.this.callback;
        JsonObject response = UiHelper.extractData(request.context, result);
        if (null == response) {
            if (null != callback) {
                callback.onFailure();
            }
        } else {
            Gson gson = new Gson();
            try {
                CommodityBean bean;
                // The target type comes from a CommodityBeanTypeToken built on the request. A JSON
                // shape mismatch throws here and is routed to onError, while a null result is
                // treated like missing data.
                bean = gson.fromJson(response, new CommodityBeanTypeToken(request).getType());
                if (null == bean) {
                    if (null != callback) {
                        callback.onFailure();
                    }
                } else {
                    if (null != callback) {
                        callback.onSuccess(bean, new Object[0]);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (null != callback) {
                    callback.onError(e);
                }
            }
        }
    }

    @Override
    public void onFailure(String s, String s1, Exception e) {
        final ResultCallback4 callback = CommodityResponseHandler.this.callback;
        if (null != callback) {
            // The second message is used unless it is empty, otherwise the first; the exception
            // argument is dropped.
            callback.onFailure(!TextUtils.isEmpty(s1) ? s1 : s);
        }
    }

    @Override
    public void onError(Exception e) {
        // Error handling is left to ResponseListenerHelper rather than being forwarded straight to
        // the callback.
        ResponseListenerHelper.handleError(this, e);
    }
}
