/*
 * Turns commodity request callbacks into calls on a ResultCallback4. A response with data is
 * parsed by Gson into a RedeemResBean and passed to onSuccess. A response without data is first
 * offered to the request's handleRequestWithCallback and otherwise reported as a failure.
 * Transport failures become onFailure with a single message, and errors are handed to
 * ErrorHandlerUtil along with this handler.
 */
package com.jallalor.jizhang.mymoney;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jallalor.jizhang.mymoney.enti.RedeemResBean;
import com.jallalor.jizhang.mymoney.enti.ResponseBaseBean;

/**
 * Adapts commodity request callbacks to a ResultCallback4. Every callback call is skipped when
 * callback is null.
 */
public class RedeemResponseHandler implements CommodityListener {

    public final CommodityService request;
    public final ResultCallback4 callback;

    public RedeemResponseHandler(CommodityService request, ResultCallback4 resultCallback) {
        this.request = request;
        this.callback = resultCallback;
    }

    @Override
    public void onResponse(ResponseBaseBean responseBean) {
        // Null data means the response had no usable payload. handleRequestWithCallback gets the first
        // chance to handle it, and the server message is reported only if it declines.
        JsonObject data = UiHelper.extractData(request.context, responseBean);
        if (data == null) {
            if (!request.handleRequestWithCallback(responseBean.getCode(), callback)) {
                String[] messages = {responseBean.getMessage()};
                if (callback != null) {
                    callback.onFailure(messages);
                }
            }
        } else {
            Gson gson = new Gson();
            try {
                // The target type comes from RedeemResTypeToken; a parse exception is routed to
                // onError, not onFailure, so callers can tell malformed data from a server-side
                // failure.
                RedeemResBean result = (RedeemResBean) gson.fromJson(data, new RedeemResTypeToken(request).getType());
                Object[] extras = new Object[0];
                if (callback != null) {
                    callback.onSuccess(result, extras);
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (callback != null) {
                    callback.onError(e);
                }
            }
        }
    }

    @Override
    public void onFailure(String errorCode, String errorMsg, Exception exception) {
        // Uses errorMsg unless it is null or empty, in which case errorCode is sent instead; for
        // example, code "500" with an empty message yields ["500"].
        String[] messages = {TextUtils.isEmpty(errorMsg) ? errorCode : errorMsg};
        if (callback != null) {
            callback.onFailure(messages);
        }
    }

    @Override
    public void onComplete() {
        if (callback != null) {
            callback.onComplete();
        }
    }

    @Override
    public void onError(Exception exception) {
        // Unlike the other callbacks, this one does not touch callback here; ErrorHandlerUtil
        // receives the whole handler instead.
        ErrorHandlerUtil.handle(this, exception);
    }
}
