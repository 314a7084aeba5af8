package com.jallalor.jizhang.mymoney;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Reads the answer of a video reward: the callback gets the points given as a string.
 */
public class RewardResultCallback extends DataResponseListener<VideoRepository> {
    public RewardResultCallback(VideoRepository repository, ResultCallback4 callback) {
        super(repository, callback);
    }

    @Override
    protected Object parse(JsonObject data) {
        JsonElement points = data.get(Constants.POINTS);
        return points == null || points.isJsonNull() ? "" : points.getAsString();
    }
}
