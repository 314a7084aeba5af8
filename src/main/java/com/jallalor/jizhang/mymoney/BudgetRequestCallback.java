/*
 * Parses a budget response into a BudgetBean for a ResultCallback4. Error codes go through
 * DataController before the callback sees a failure.
 */
package com.jallalor.jizhang.mymoney;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jallalor.jizhang.mymoney.enti.BudgetBean;
import com.jallalor.jizhang.mymoney.enti.ResponseBaseBean;

public class BudgetRequestCallback implements ResponseListener {
    public final DataController errorHandler;
    public final ResultCallback4 callback;

    public BudgetRequestCallback(DataController errorHandler, ResultCallback4 callback) {
        this.errorHandler = errorHandler;
        this.callback = callback;
    }

    @Override
    public void onComplete() {
        if (callback != null) {
            callback.onComplete();
        }
    }

    @Override
    public void onResponse(ResponseBaseBean res) {
        JsonObject json = UiHelper.extractData(errorHandler.context, res);
        // Without data, code 1001 reports success with a null budget. Other codes go to
        // handleRequestWithCallback, and only when that returns false does the callback get
        // onFailure with the server message.
        if (json == null) {
            int code = res.getCode();
            if (code == 1001) {
                if (callback != null) {
                    callback.onSuccess(null, new Object[0]);
                }
            } else if (!errorHandler.handleRequestWithCallback(code, callback)) {
                if (callback != null) {
                    callback.onFailure(res.getMessage());
                }
            }
            return;
        }

        Gson gson = new Gson();
        try {
            // A malformed payload throws here and ends in onError instead of onSuccess.
            BudgetBean budget = gson.fromJson(json, new BudgetBeanTypeToken(errorHandler).getType());
            if (callback != null) {
                callback.onSuccess(budget, new Object[0]);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onError(e);
            }
        }
    }

    @Override
    public void onFailure(String url, String message, Exception error) {
        if (callback != null) {
            // An empty message falls back to the url.
            callback.onFailure(TextUtils.isEmpty(message) ? url : message);
        }
    }

    @Override
    public void onError(Exception exception) {
        // Passes the exception to ErrorHandler2 along with this listener.
        ErrorHandler2.handleException(this, exception);
    }
}
