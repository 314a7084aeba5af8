/*
 * Adapts account request events to a ResultCallback4. Responses go to UiHelper.dispatchResult with
 * the AccountManager's context, failures and completion go straight to the listener, and
 * exceptions go to ErrorHandlerUtil.
 */
package com.jallalor.jizhang.mymoney;

import android.text.TextUtils;

import com.jallalor.jizhang.mymoney.enti.ResponseBaseBean;

public class ResponseCallback6 implements CommodityListener {
    public final AccountManager adapter;
    public final ResultCallback4 listener;

    public ResponseCallback6(AccountManager adapter, ResultCallback4 listener) {
        this.adapter = adapter;
        this.listener = listener;
    }

    @Override
    public void onResponse(ResponseBaseBean bean) {
        UiHelper.dispatchResult(bean, listener, adapter.context, true);
    }

    @Override
    public void onFailure(String code, String message, Exception e) {
        ResultCallback4 callback = listener;
        // The listener gets one message: the server message, or the code when the message is
        // empty. For example, code "401" with a null message yields {"401"}.
        String[] messages = {!TextUtils.isEmpty(message) ? message : code};
        if (callback != null) {
            callback.onFailure(messages);
        }
    }

    @Override
    public void onComplete() {
        ResultCallback4 cb = listener;
        if (cb != null) {
            cb.onComplete();
        }
    }

    @Override
    public void onError(Exception exception) {
        ErrorHandlerUtil.dispatchError(this, exception);
    }
}
