package com.jallalor.jizhang.mymoney;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/** The invite screens' server client (a ServerDataLoader). */
public class InviteRecordRequest extends ServerDataLoader {
    public InviteRecordRequest(Context context) {
        super(context);
    }

    /**
     * The account's invite records of one kind (1 successful, 2 failed).
     */
    public void requestInviteList(String phone, String token, int type, ResponseCallback5 listener) throws JSONException {
        JSONObject body = UiHelper.requestJson(appContext, phone, token);
        body.put(Constants.KEY_TYPE, type);
        requestData(ApiUrlProvider.randomApiUrl() + Constants.INVITE_LIST_PATH, body.toString(), phone, token, listener);
    }
}
