package com.jallalor.jizhang.mymoney;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jallalor.jizhang.mymoney.enti.ResponseBaseBean;

/**
 * Reads the answer of a video reward: the callback gets the points given as a string and, as its
 * first extra, AppConstants.STATUS_SUCCESS when KEY_STATUS is true (else STATUS_FAILED). Any
 * answer marks the repository enabled.
 */
public class SignRewardListener implements ResponseListener {
    public final ListAdapter repository;
    public final ResultCallback4 callback;

    public SignRewardListener(ListAdapter repository, ResultCallback4 callback) {
        this.repository = repository;
        this.callback = callback;
    }

    @Override
    public void onComplete() {
        callback.onComplete();
    }

    @Override
    public void onResponse(ResponseBaseBean response) {
        JsonObject data = UiHelper.extractData(repository.context, response);
        if (data == null) {
            if (!repository.handleRequestWithCallback(response.getCode(), callback)) {
                callback.onFailure(response.getMessage());
            }
            return;
        }
        try {
            JsonElement points = data.get(Constants.POINTS);
            JsonElement status = data.get(Constants.KEY_STATUS);
            repository.setEnabled(true);
            callback.onSuccess(points == null || points.isJsonNull() ? "" : points.getAsString(),
                    status != null && !status.isJsonNull() && status.getAsBoolean()
                            ? AppConstants.STATUS_SUCCESS : AppConstants.STATUS_FAILED);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onError(e);
        }
    }

    @Override
    public void onFailure(String code, String message, Exception e) {
        callback.onFailure(TextUtils.isEmpty(message) ? code : message);
    }
}
