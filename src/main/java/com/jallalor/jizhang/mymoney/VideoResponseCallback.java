package com.jallalor.jizhang.mymoney;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.jallalor.jizhang.mymoney.enti.ACenterBean;
import com.jallalor.jizhang.mymoney.enti.ResponseBaseBean;

import java.util.List;

/**
 * Reads today's reward videos for the video centre.
 */
public class VideoResponseCallback implements ResponseListener {
    public final VideoRepository repository;
    public final ResultCallback4 callback;

    public VideoResponseCallback(VideoRepository repository, ResultCallback4 callback) {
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
            JsonArray array = data.getAsJsonArray(Constants.KEY_LIST);
            List<ACenterBean> list = new Gson().fromJson(array, new TypeToken<List<ACenterBean>>() {
            }.getType());
            callback.onSuccess(list, new Object[0]);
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
