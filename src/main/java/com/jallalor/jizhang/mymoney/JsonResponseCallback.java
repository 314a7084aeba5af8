/*
 * Turns a raw API response into ResultCallback4 calls. When the response yields a data object, its
 * integer ID is sent to onSuccess as text. Otherwise the parser's code handling sees the response
 * code first, and if it declines, the server message goes to onFailure. onComplete, onResponse and
 * onFailure all skip the callback when it is null.
 */
package com.jallalor.jizhang.mymoney;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.jallalor.jizhang.mymoney.enti.ResponseBaseBean;

public class JsonResponseCallback implements ResponseListener {
    public final ListAdapter parser;
    public final ResultCallback4 callback;

    public JsonResponseCallback(ListAdapter parser, ResultCallback4 callback) {
        this.parser = parser;
        this.callback = callback;
    }

    @Override
    public void onComplete() {
        if (callback != null) {
            callback.onComplete();
        }
    }

    @Override
    public void onResponse(ResponseBaseBean response) {
        // The parser is used through its SettingsHelper type, which supplies the context and the
        // response-code handling.
        SettingsHelper billApiProcessor = parser;
        ResultCallback4 callback = this.callback;

        JsonObject resultObj = UiHelper.extractData(billApiProcessor.context, response);
        if (resultObj != null) {
            try {
                // A missing or non-integer ID field throws. The throw is caught below and reported
                // through onError rather than onSuccess.
                final String id = AppUtils2.positiveText(resultObj.get(Constants.KEY_ID).getAsInt());
                // Success carries an empty extra array, never null.
                final Object[] extra = new Object[0];
                if (callback != null) {
                    callback.onSuccess(id, extra);
                }
                return;
            } catch (Exception e) {
                e.printStackTrace();
                if (callback != null) {
                    callback.onError(e);
                }
                return;
            }
        }

        // Reached only when extractData returned null.
        if (!billApiProcessor.handleRequestWithCallback(response.getCode(), callback)) {
            final String[] args3 = new String[]{response.getMessage()};
            if (callback != null) {
                callback.onFailure(args3);
            }
        }
    }

    @Override
    public void onFailure(String responseBody, String errorMsg, Exception e) {
        // errorMsg is used unless it is null or empty. For example, errorMsg null with body
        // "timeout" forwards "timeout".
        String msg = TextUtils.isEmpty(errorMsg) ? responseBody : errorMsg;
        String[] args2 = new String[]{msg};
        if (this.callback != null) {
            this.callback.onFailure(args2);
        }
    }

    @Override
    public void onError(Exception exception) {
        ErrorHandler2.handle(this, exception);
    }
}
