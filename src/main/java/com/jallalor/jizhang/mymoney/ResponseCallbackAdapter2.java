/*
 * Adapts a CommodityListener response into a ResultCallback4. Data carrying a status becomes
 * onSuccess with that Boolean and an empty array. Failures become onFailure with a single message.
 * Each call on the callback is guarded, so a null callback drops the outcome.
 */
package com.jallalor.jizhang.mymoney;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.jallalor.jizhang.mymoney.enti.ResponseBaseBean;

public class ResponseCallbackAdapter2 implements CommodityListener {
    public final ApiRequester presenter;
    public final ResultCallback4 callback;


    public ResponseCallbackAdapter2(final ApiRequester presenter, final ResultCallback4 callback) {
        this.presenter = presenter;
        this.callback = callback;
    }

    @Override
    public void onResponse(final ResponseBaseBean bean) {
        ApiRequester presenter = this.presenter;
        ResultCallback4 callback = this.callback;
        // A null result means the response carried no usable data. The presenter gets the code
        // first, and only codes it does not handle reach onFailure with the response message.
        JsonObject result = UiHelper.extractData(presenter.context, bean);
        if (result == null) {
            if (!presenter.handleRequestWithCallback(bean.getCode(), callback)) {
                String[] messages = {bean.getMessage()};
                if (callback != null) {
                    callback.onFailure(messages);
                }
            }
        } else {
            // The data must hold Constants.KEY_STATUS. Gson's get returns null for a missing key,
            // and getAsBoolean would then throw NullPointerException.
            Boolean status = result.get(Constants.KEY_STATUS).getAsBoolean();
            Object[] placeholder = new Object[0];
            if (callback != null) {
                callback.onSuccess(status, placeholder);
            }
        }
    }

    @Override
    public void onFailure(final String errorCode, final String errorMessage, final Exception exception) {
        ResultCallback4 callback = this.callback;
        // The message is errorMessage, or errorCode when errorMessage is empty; the exception is
        // not passed on.
        String[] messages = {!TextUtils.isEmpty(errorMessage) ? errorMessage : errorCode};
        if (callback != null) {
            callback.onFailure(messages);
        }
    }
}
