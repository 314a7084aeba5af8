/*
 * Adapts a ResponseListener to a ResultCallback4. onResponse pulls the data object out of the
 * response through UiHelper.extractData and forwards its dataKey string as the success payload.
 * Failures and completion are passed straight on, and errors are delegated to ErrorHandler2. The
 * callback may be null, and each direct call on it is guarded.
 */
package com.jallalor.jizhang.mymoney;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.jallalor.jizhang.mymoney.enti.ResponseBaseBean;

public class ResponseHandler2 implements ResponseListener {

    public final ApiRequester requestConfig;
    public final ResultCallback4 callback;

    public ResponseHandler2(ApiRequester requestParams, ResultCallback4 callback) {
        this.requestConfig = requestParams;
        this.callback = callback;
    }

    @Override
    public void onResponse(ResponseBaseBean rb) {
        ApiRequester requestConfig = this.requestConfig;
        ResultCallback4 callback = this.callback;
        JsonObject jo = UiHelper.extractData(requestConfig.context, rb);
        if (jo == null) {
            // With no data object, requestConfig.handleRequestWithCallback gets first say on the
            // code. Only if it returns false does the response message go to onFailure.
            if (!requestConfig.handleRequestWithCallback(rb.getCode(), callback) && callback != null) {
                callback.onFailure(rb.getMessage());
            }
        } else {
            // Expects dataKey to be present as a primitive. An empty data value is reported
            // through onComplete() with no message.
            String data = jo.get(Constants.dataKey).getAsString();
            if (!TextUtils.isEmpty(data)) {
                if (callback != null) {
                    callback.onSuccess(data, new Object[0]);
                }
            } else if (callback != null) {
                callback.onComplete();
            }
        }
    }

    @Override
    public void onFailure(String code, String message, Exception e) {
        if (callback != null) {
            // An empty message falls back to the code string.
            callback.onFailure(!TextUtils.isEmpty(message) ? message : code);
        }
    }

    @Override
    public void onError(Exception e) {
        ErrorHandler2.handleError(this, e);
    }

    @Override
    public void onComplete() {
        if (callback != null) {
            callback.onComplete();
        }
    }
}
