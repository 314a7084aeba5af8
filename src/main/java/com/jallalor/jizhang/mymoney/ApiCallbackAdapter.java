/*
 * Adapts network response callbacks to a ResultCallback4. A response that UiHelper.extractData
 * turns into data becomes onSuccess with the stored tag. Otherwise the response code is first
 * offered to the AccountManager, and it is only passed on as a failure message if the manager
 * declines it. Every forward to the callback is skipped when callback is null.
 */
package com.jallalor.jizhang.mymoney;

import android.text.TextUtils;

import com.jallalor.jizhang.mymoney.enti.ResponseBaseBean;

public class ApiCallbackAdapter implements ResponseListener {

    public final AccountManager request;

    public final ResultCallback4 callback;

    public final String tag;

    public ApiCallbackAdapter(AccountManager request, ResultCallback4 callback, String tag) {
        this.request = request;
        this.callback = callback;
        this.tag = tag;
    }

    @Override
    public void onComplete() {
        if (callback != null) {
            callback.onComplete();
        }
    }

    @Override
    public void onResponse(ResponseBaseBean bean) {
        if (UiHelper.extractData(request.context, bean) == null) {
            // A true result means the manager handled the code itself, so onFailure is not sent.
            if (!request.handleRequestWithCallback(bean.getCode(), callback)) {
                String msg = bean.getMessage();
                if (callback != null) {
                    callback.onFailure(msg);
                }
            }
        } else {
            if (callback != null) {
                callback.onSuccess(tag);
            }
        }
    }

    @Override
    public void onFailure(String message, String code, Exception ex) {
        String error;
        // A non-empty code takes priority over the message; for example, code "401" with any
        // message reports "401".
        if (!TextUtils.isEmpty(code)) {
            error = code;
        } else {
            error = message;
        }
        if (callback != null) {
            callback.onFailure(error);
        }
    }

    @Override
    public void onError(Exception ex) {
        // Exceptions go to ErrorHandler2 and are not forwarded to the callback here.
        ErrorHandler2.handleException(this, ex);
    }
}
