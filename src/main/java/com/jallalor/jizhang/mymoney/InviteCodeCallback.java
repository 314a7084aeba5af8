/*
 * Turns the server's invite code answer into a MyInviteInfoBean for a ResultCallback4.
 * UiHelper.extractData pulls out the data body, and Gson maps that body onto the bean.
 */
package com.jallalor.jizhang.mymoney;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jallalor.jizhang.mymoney.enti.MyInviteInfoBean;
import com.jallalor.jizhang.mymoney.enti.ResponseBaseBean;

/** The invite code answer: the data body becomes a MyInviteInfoBean for the callback. */
public class InviteCodeCallback implements ResponseListener {
    public final MemoryAwareView loader;
    public final ResultCallback4 callback;

    public InviteCodeCallback(MemoryAwareView loader, ResultCallback4 callback) {
        this.loader = loader;
        this.callback = callback;
    }

    @Override
    public void onResponse(ResponseBaseBean response) {
        JsonObject data = UiHelper.extractData(loader.context, response);
        if (data == null) {
            // With no data, the loader gets the first chance to handle the response code. The
            // callback gets the server message only when the loader returns false.
            if (!loader.handleRequestWithCallback(response.getCode(), callback)) {
                callback.onFailure(response.getMessage());
            }
            return;
        }
        // A body Gson cannot map goes to onError, not onFailure.
        try {
            callback.onSuccess(new Gson().fromJson(data, MyInviteInfoBean.class));
        } catch (Exception e) {
            e.printStackTrace();
            callback.onError(e);
        }
    }

    @Override
    public void onFailure(String code, String message, Exception e) {
        // On a transport failure, the message is passed on, or the code when the message is empty.
        callback.onFailure(TextUtils.isEmpty(message) ? code : message);
    }
}
