/*
 * Bridges a ResponseListener to a ResultCallback4 for an AccountManager request. Responses go
 * through UiHelper.dispatchResult with the manager's context, and exceptions go to ErrorHandler2.
 */
package com.jallalor.jizhang.mymoney;

import android.text.TextUtils;

import com.jallalor.jizhang.mymoney.enti.ResponseBaseBean;

/**
 * Adapts ResponseListener events to a ResultCallback4. The callback may be null in onComplete and
 * onFailure.
 */
public class ResponseCallbackAdapter implements ResponseListener {
    public final ResultCallback4 callback;
    /**
     * Only its context is used, when responses are dispatched.
     */
    public final AccountManager request;

    public ResponseCallbackAdapter(AccountManager accountManager, ResultCallback4 resultCallback4) {
        this.request = accountManager;
        this.callback = resultCallback4;
    }

    @Override
    public void onComplete() {
        if (this.callback != null) {
            this.callback.onComplete();
        }
    }

    @Override
    public void onResponse(ResponseBaseBean responseBaseBean) {
        // The response is handed to UiHelper.dispatchResult even when callback is null, together
        // with the fixed true flag.
        UiHelper.dispatchResult(responseBaseBean, this.callback, this.request.context, true);
    }

    @Override
    public void onFailure(String str, String str2, Exception error) {
        if (this.callback != null) {
            // The second message is used when it is not empty and the first otherwise; for
            // example, the pair E1 and an empty string sends E1. The exception argument is not
            // forwarded.
            this.callback.onFailure(!TextUtils.isEmpty(str2) ? str2 : str);
        }
    }

    @Override
    public void onError(Exception exc) {
        // Exceptions go to ErrorHandler2 together with this adapter, not straight to the callback.
        ErrorHandler2.handleError(this, exc);
    }
}
