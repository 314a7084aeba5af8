/*
 * Adapts ResponseListener events to a ResultCallback4. Completion and failures are forwarded only
 * when the callback is non-null, and successful responses go with owner and callback to
 * AccountManager.handleListResponse. Exceptions go to ErrorHandler2.onError.
 */
package com.jallalor.jizhang.mymoney;

import android.text.TextUtils;

import com.jallalor.jizhang.mymoney.enti.ResponseBaseBean;

public class RequestCallback4 implements ResponseListener {
    public final AccountManager owner;
    public final ResultCallback4 callback;

    public RequestCallback4(AccountManager accountManager, ResultCallback4 resultCallback4) {
        this.owner = accountManager;
        this.callback = resultCallback4;
    }

    @Override
    public void onComplete() {
        ResultCallback4 resultCallback4 = this.callback;
        if (resultCallback4 != null) {
            resultCallback4.onComplete();
        }
    }

    @Override
    public void onResponse(ResponseBaseBean responseBaseBean) {
        AccountManager.handleListResponse(this.owner, responseBaseBean, this.callback);
    }

    @Override
    public void onFailure(String errorCode, String errorMessage, Exception e) {
        ResultCallback4 resultCallback4 = this.callback;
        // A non-empty message wins; otherwise the error code is sent, as a one-element array.
        // Example: code "E1" with message "" gives {"E1"}.
        String[] messages = {!TextUtils.isEmpty(errorMessage) ? errorMessage : errorCode};
        if (resultCallback4 != null) {
            resultCallback4.onFailure(messages);
        }
    }

    @Override
    public void onError(Exception e) {
        ErrorHandler2.onError(this, e);
    }
}
