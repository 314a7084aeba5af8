/*
 * Turns a raw ResponseBaseBean from an AccountManager request into ResultCallback4 calls. A
 * present data object is parsed with Gson into a MessageBean and passed to onSuccess, and a parse
 * exception goes to onError. A missing data object is first offered to handleRequestWithCallback,
 * and only then does onFailure get the server message. Transport failures report the message, or
 * the code when the message is empty. A null callback is allowed and receives nothing.
 */
package com.jallalor.jizhang.mymoney;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jallalor.jizhang.mymoney.enti.MessageBean;
import com.jallalor.jizhang.mymoney.enti.ResponseBaseBean;

public class ResponseCallback2 implements ResponseListener {

    public final AccountManager apiClient;

    public final ResultCallback4 callback;

    public ResponseCallback2(final AccountManager apiClient, final ResultCallback4 callback) {
        this.apiClient = apiClient;
        this.callback = callback;
    }

    @Override
    public void onResponse(final ResponseBaseBean response) {
        final AccountManager apiClient = this.apiClient;
        final ResultCallback4 callback = this.callback;
        final JsonObject dataStr = UiHelper.extractData(apiClient.context, response);
        //无数据
        if (dataStr == null) {
            // handleRequestWithCallback gets the first chance at a missing payload. Only when it returns
            // false is the server message passed to onFailure.
            if (!apiClient.handleRequestWithCallback(response.getCode(), callback)) {
                String[] errorArr = new String[]{response.getMessage()};
                //请求失败
                if (callback != null) {
                    callback.onFailure(errorArr);
                }
            }
        } else {
            final Gson gson = new Gson();
            try {
                // MessageBeanTypeToken supplies the target type; JSON that Gson cannot map lands
                // in the catch below and reaches onError.
                final MessageBean result = gson.fromJson(dataStr, new MessageBeanTypeToken(apiClient).getType());
                //请求成功
                if (callback != null) {
                    callback.onSuccess(result);
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (callback != null) {
                    callback.onError(e);
                }
            }
        }
    }

    @Override
    public void onFailure(final String code, final String message, final Exception e) {
        final ResultCallback4 callback = this.callback;
        // Example: an empty message with code E1 reports E1; the exception is not passed on.
        final String error = !TextUtils.isEmpty(message) ? message : code;
        if (callback != null) {
            callback.onFailure(error);
        }
    }
}
