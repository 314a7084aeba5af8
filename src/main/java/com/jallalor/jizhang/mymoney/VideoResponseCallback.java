/*
 * Supplies the parse step for the reward video list: the KEY_LIST array of the data object becomes
 * a list of ACenterBean.
 */
package com.jallalor.jizhang.mymoney;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.jallalor.jizhang.mymoney.enti.ACenterBean;

import java.util.List;

/**
 * Reads today's reward videos for the video centre.
 */
public class VideoResponseCallback extends DataResponseListener<VideoRepository> {
    public VideoResponseCallback(VideoRepository repository, ResultCallback4 callback) {
        super(repository, callback);
    }

    @Override
    protected Object parse(JsonObject data) {
        // A missing key gives a null array, and Gson then returns null rather than a list; a value
        // that is not an array throws here.
        JsonArray array = data.getAsJsonArray(Constants.KEY_LIST);
        List<ACenterBean> list = new Gson().fromJson(array, new TypeToken<List<ACenterBean>>() {
        }.getType());
        return list;
    }
}
