/*
 * Turns the invite news answer into the lines for the marquee. Each element of the data body's
 * Constants.LIST_KEY array becomes one string, in array order, and the list goes to onSuccess.
 */
package com.jallalor.jizhang.mymoney;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jallalor.jizhang.mymoney.enti.ResponseBaseBean;

import java.util.ArrayList;
import java.util.List;

/** The invite news answer: the data body's list becomes the lines for the callback. */
public class InviteInfoCallback implements ResponseListener {
    public final MemoryAwareView loader;
    public final ResultCallback4 callback;

    public InviteInfoCallback(MemoryAwareView loader, ResultCallback4 callback) {
        this.loader = loader;
        this.callback = callback;
    }

    @Override
    public void onResponse(ResponseBaseBean response) {
        JsonObject data = UiHelper.extractData(loader.context, response);
        // Unlike InviteCodeCallback, the loader never sees the response code here; a missing body
        // goes straight to onFailure with the server message.
        if (data == null) {
            callback.onFailure(response.getMessage());
            return;
        }
        List<String> lines = new ArrayList<>();
        JsonArray array = data.getAsJsonArray(Constants.LIST_KEY);
        // A body without the array still succeeds, with an empty list, so the marquee gets no
        // lines.
        if (array != null) {
            for (JsonElement element : array) {
                lines.add(element.getAsString());
            }
        }
        callback.onSuccess(lines);
    }

    @Override
    public void onFailure(String code, String message, Exception e) {
        // The message is used, or the code when the message is empty.
        callback.onFailure(TextUtils.isEmpty(message) ? code : message);
    }
}
