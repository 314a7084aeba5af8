package com.jallalor.jizhang.mymoney;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.jallalor.jizhang.mymoney.enti.ResponseBaseBean;

/**
 * Body of the listeners that read one answer's data for a repository: an answer without data goes
 * to the repository's code handling when handlesCode (else, or when not handled, onFailure with its
 * message), the data goes through parse to onSuccess, and an exception while reading it to onError.
 */
public abstract class DataResponseListener<R extends SettingsHelper> implements ResponseListener {
    public final R repository;
    public final ResultCallback4 callback;
    private final boolean handlesCode;

    public DataResponseListener(R repository, ResultCallback4 callback) {
        this(repository, callback, true);
    }

    protected DataResponseListener(R repository, ResultCallback4 callback, boolean handlesCode) {
        this.repository = repository;
        this.callback = callback;
        this.handlesCode = handlesCode;
    }

    protected abstract Object parse(JsonObject data);

    @Override
    public void onComplete() {
        callback.onComplete();
    }

    @Override
    public void onResponse(ResponseBaseBean response) {
        JsonObject data = UiHelper.extractData(repository.context, response);
        if (data == null) {
            if (!handlesCode || !repository.handleRequestWithCallback(response.getCode(), callback)) {
                callback.onFailure(response.getMessage());
            }
            return;
        }
        try {
            onData(data);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onError(e);
        }
    }

    protected void onData(JsonObject data) {
        callback.onSuccess(parse(data), new Object[0]);
    }

    @Override
    public void onFailure(String code, String message, Exception e) {
        callback.onFailure(TextUtils.isEmpty(message) ? code : message);
    }
}
