/*
 * Turns the outcome of one register request into calls on a ResultCallback4 that may be null, so
 * each call is guarded. A response without data is sorted by its code, and
 * AccountManager.handleRequestWithCallback gets the first chance to take that code.
 */
package com.jallalor.jizhang.mymoney;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.jallalor.jizhang.mymoney.enti.ResponseBaseBean;

/**
 * Turns the register response into ResultCallback4 calls, as AccountManager.register reads it:
 * the int under KEY_RESULT on success, 2 for code 1001.
 */
public class RegisterResponseHandler implements ResponseListener {
    public final AccountManager manager;
    public final ResultCallback4 callback;

    public RegisterResponseHandler(AccountManager manager, ResultCallback4 callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onComplete() {
        if (callback != null) {
            callback.onComplete();
        }
    }

    @Override
    public void onResponse(ResponseBaseBean responseBaseBean) {
        JsonObject object = UiHelper.extractData(manager.context, responseBaseBean);
        if (object == null) {
            int code = responseBaseBean.getCode();
            // Only codes the manager does not take fall through to here. Code 1001 then counts as
            // success with value 2, and any other code passes on the server message.
            if (!manager.handleRequestWithCallback(code, callback)) {
                if (code == 1001) {
                    if (callback != null) {
                        callback.onSuccess(2);
                    }
                } else if (callback != null) {
                    callback.onFailure(responseBaseBean.getMessage());
                }
            }
            return;
        }
        try {
            // If KEY_RESULT is absent, get returns null and the call throws. A value that is not a
            // number also throws. Both cases reach onError through the catch.
            Integer value = object.get(Constants.KEY_RESULT).getAsInt();
            if (callback != null) {
                callback.onSuccess(value);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onError(e);
            }
        }
    }

    @Override
    public void onFailure(String code, String message, Exception e) {
        if (callback != null) {
            // An empty message falls back to the failure code as the text.
            callback.onFailure(TextUtils.isEmpty(message) ? code : message);
        }
    }
}
