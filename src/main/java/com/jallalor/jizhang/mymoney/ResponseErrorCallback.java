/*
 * Adapts a ResponseListener to a ResultCallback4. A response goes to UiHelper.dispatchResult with
 * the service's context and true. A failure is turned into a one-element message array.
 */
package com.jallalor.jizhang.mymoney;

import android.text.TextUtils;

import com.jallalor.jizhang.mymoney.enti.ResponseBaseBean;

public class ResponseErrorCallback implements ResponseListener {

    public final CommodityService helper;
    public final ResultCallback4 callback;

    public ResponseErrorCallback(CommodityService helper, ResultCallback4 callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public void onResponse(ResponseBaseBean baseBean) {
        ResultCallback4 callback = this.callback;
        UiHelper
                .dispatchResult(baseBean, callback, helper.context, true);
    }

    @Override
    public void onFailure(String s, String message, Exception e) {
        ResultCallback4 callback = this.callback;
        // When message is null or empty, s is used as the message instead.
        final String str = TextUtils.isEmpty(message) ? s : message;
        String[] strings = new String[]{str};
        // A null callback makes the failure a no-op; no exception is thrown.
        if (callback != null) {
            callback.onFailure(strings);
        }
    }
}
