/*
 * Adapts a ResponseListener to a ResultCallback4: responses go to
 * BillDataRepository.handleResponse, and failures become an onFailure call with a single message.
 */
package com.jallalor.jizhang.mymoney;

import android.text.TextUtils;

import com.jallalor.jizhang.mymoney.enti.ResponseBaseBean;

public class ResponseCallback implements ResponseListener {
    public final BillDataRepository owner;
    public final ResultCallback4 callback;

    public ResponseCallback(BillDataRepository billDataRepository, ResultCallback4 resultCallback) {
        this.owner = billDataRepository;
        this.callback = resultCallback;
    }

    @Override
    public void onResponse(ResponseBaseBean responseBaseBean) {
        BillDataRepository.handleResponse(this.owner, responseBaseBean, this.callback);
    }

    @Override
    public void onFailure(String message, String detail, Exception e) {
        ResultCallback4 resultCallback = this.callback;
        String[] messages = new String[1];
        // A null or empty detail falls back to message: message "timeout" with a null detail
        // yields ["timeout"]; the exception is not forwarded.
        if (TextUtils.isEmpty(detail)) {
            detail = message;
        }
        messages[0] = detail;
        // A null callback drops the failure silently.
        if (resultCallback != null) {
            resultCallback.onFailure(messages);
        }
    }
}
