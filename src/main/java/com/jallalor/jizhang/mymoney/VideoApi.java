package com.jallalor.jizhang.mymoney;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The calls of the video centre. The account and token travel in the common body and as headers.
 */
public class VideoApi extends ServerDataLoader {
    public static final String PATH_VIDEO_LIST = "video/list";
    public static final String PATH_VIDEO_REWARD = "video/reward";

    public VideoApi(Context context) {
        super(context);
    }

    /**
     * Today's reward videos: a list of ACenterBean under KEY_LIST.
     */
    public void queryVideos(String phone, String token, ResponseCallback5 listener) {
        requestData(ApiUrlProvider.randomApiUrl() + PATH_VIDEO_LIST,
                UiHelper.requestJson(appContext, phone, token).toString(), phone, token, listener);
    }

    /**
     * The reward of the watched video number index (KEY_ID); the answer holds the points given
     * (POINTS).
     */
    public void claimReward(String phone, String token, int index, ResponseCallback5 listener) throws JSONException {
        JSONObject body = UiHelper.requestJson(appContext, phone, token);
        body.put(Constants.KEY_ID, index);
        requestData(ApiUrlProvider.randomApiUrl() + PATH_VIDEO_REWARD, body.toString(), phone, token, listener);
    }
}
