/*
 * Adapts a network response callback to a ResultCallback4. Responses go to UiHelper.dispatchResult
 * with the store's context, and failures reach the callback as a single message string.
 */
package com.jallalor.jizhang.mymoney;

import android.text.TextUtils;

import com.jallalor.jizhang.mymoney.enti.ResponseBaseBean;

public class CtResponseCallback implements ResponseCallback5 {
    public final ResultCallback4 callback;
    public final AddressManager store;

    public CtResponseCallback(AddressManager store, ResultCallback4 callback) {
        this.store = store;
        this.callback = callback;
    }

    @Override // com.jallalor.jizhang.mymoney.ResponseCallback5
    public void onResponse(ResponseBaseBean data) {
        UiHelper.dispatchResult(data, this.callback, this.store.context, true);
    }

    @Override // com.jallalor.jizhang.mymoney.ResponseCallback5
    public void onFailure(String statusCode, String statusMessage, Exception exception) {
        ResultCallback4 resultCallback4 = this.callback;
        String[] strArr = new String[1];
        // An empty message falls back to the status code; for example, ("500", "") gives ["500"].
        if (TextUtils.isEmpty(statusMessage)) {
            statusMessage = statusCode;
        }
        strArr[0] = statusMessage;
        if (resultCallback4 != null) {
            resultCallback4.onFailure(strArr);
        }
    }
}
