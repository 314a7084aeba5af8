/*
 * Turns an app-update response into an AppUpdateBean for a ResultCallback4. A failed response gets
 * onFailure with the server message. An empty or pattern-matched payload gets onSuccess with null,
 * and so does an empty bean. A null parse result gets onFailure with failMessage. A parse
 * exception gets onError. Every callback call is skipped when callback is null.
 */
package com.jallalor.jizhang.mymoney;

import android.text.TextUtils;

import com.common.autoupdatelib.AppUpdateBean;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.jallalor.jizhang.mymoney.enti.ResponseBaseBean;

public class AppUpdateCallback implements ResponseListener {
    public final ReleasableAdView request;
    public final ResultCallback4 callback;

    public AppUpdateCallback(ReleasableAdView request, ResultCallback4 callback) {
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void onComplete() {
        if (this.callback != null) {
            this.callback.onComplete();
        }
    }

    @Override
    public void onResponse(ResponseBaseBean res) {
        // Data is extracted before the success flag is checked, so extraction runs even for failed
        // responses.
        JsonElement data = UiHelper.extractData(this.request.context, res);
        // 判断结果是否成功
        boolean success = res.isSuccess();
        if (!success) {
            if (callback != null) {
                callback.onFailure(res.getMessage());
            }
            return;
        }
        // No data, or a string form that matches the regex built from these bytes, counts as no
        // update and reports success with a null result.
        if (null == data ||
                CollectionUtil.regexMatch(data.toString(), new String(new byte[]{94, 92, 123, 92, 125, 36}))) {
            if (callback != null) {
                callback.onSuccess(null, new Object[0]);
            }
            return;
        }

        Gson gson = new Gson();
        try {
            // The target type comes from an AppUpdateBeanType token built on the request.
            AppUpdateBean appUpdate = gson.fromJson(data,
                    new AppUpdateBeanType(this.request)
                            .getType());
            if (appUpdate == null) {
                if (callback != null) {
                    callback.onFailure(this.request.failMessage);
                }
                return;
            }
            if (appUpdate.isEmpty()) {
                if (callback != null) {
                    callback.onSuccess(null, new Object[0]);
                }
                return;
            }
            if (callback != null) {
                callback.onSuccess(appUpdate, new Object[0]);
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
            // An empty message falls back to the url, so the callback always gets some text.
            callback.onFailure(TextUtils.isEmpty(message) ? url : message);
        }
    }

    @Override
    public void onError(Exception exception) {
        // Delegates to ErrorHandler2 with this listener, not to callback directly.
        ErrorHandler2.handleException(this, exception);
    }
}
