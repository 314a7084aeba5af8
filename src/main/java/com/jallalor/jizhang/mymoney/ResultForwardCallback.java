/*
 * Bridges a network response callback to a ResultCallback4. A response goes through
 * UiHelper.dispatchResult with the request's context. A failure passes a single message, which is
 * the message text if it is non-empty and the code otherwise, so code "500" with an empty message
 * yields ["500"].
 */
package com.jallalor.jizhang.mymoney;

import android.text.TextUtils;

import com.jallalor.jizhang.mymoney.enti.ResponseBaseBean;

public class ResultForwardCallback implements ResponseCallback5 {
    public final AccountManager request;
    public final ResultCallback4 callback;

    public ResultForwardCallback(AccountManager request, ResultCallback4 callback) {
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void onResponse(ResponseBaseBean bean) {
        UiHelper.dispatchResult(bean, this.callback, this.request.context, true);
    }

    @Override
    public void onFailure(String code, String message, Exception e) {
        ResultCallback4 callback4 = this.callback;
        String[] messages = new String[1];
        messages[0] = !TextUtils.isEmpty(message) ? message : code;
        if(callback4 != null) {
            callback4.onFailure(messages);
        }
    }
}
