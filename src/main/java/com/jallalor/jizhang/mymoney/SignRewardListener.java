package com.jallalor.jizhang.mymoney;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Reads the answer of a video reward: the callback gets the points given as a string and, as its
 * first extra, AppConstants.STATUS_SUCCESS when KEY_STATUS is true (else STATUS_FAILED). Any
 * answer marks the repository enabled.
 */
public class SignRewardListener extends DataResponseListener<ListAdapter> {
    public SignRewardListener(ListAdapter repository, ResultCallback4 callback) {
        super(repository, callback);
    }

    @Override
    protected Object parse(JsonObject data) {
        JsonElement points = data.get(Constants.POINTS);
        return points == null || points.isJsonNull() ? "" : points.getAsString();
    }

    @Override
    protected void onData(JsonObject data) {
        JsonElement status = data.get(Constants.KEY_STATUS);
        repository.setEnabled(true);
        callback.onSuccess(parse(data),
                status != null && !status.isJsonNull() && status.getAsBoolean()
                        ? AppConstants.STATUS_SUCCESS : AppConstants.STATUS_FAILED);
    }
}
