/*
 * Turns a server response into a message list for a ResultCallback4. UiHelper.extractData pulls
 * out the data object. Its list array is parsed with Gson, using the type from
 * MessageListTypeToken, and the result goes to onSuccess with no extra arguments. A missing body,
 * an empty array and a parse error each take their own exit, and every callback call is skipped
 * when the callback is null.
 */
package com.jallalor.jizhang.mymoney;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jallalor.jizhang.mymoney.enti.ResponseBaseBean;

import java.util.List;

public class ResponseParseCallback implements ResponseCallback5 {

    public final AccountManager helper;
    public final ResultCallback4 callback;

    public ResponseParseCallback(AccountManager helper, ResultCallback4 callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public void onResponse(final ResponseBaseBean baseBean) {
        AccountManager manager = helper;
        ResultCallback4 callback = this.callback;
        JsonObject body = UiHelper.extractData(manager.context, baseBean);
        // No data body means an error. handleRequestWithCallback gets the first chance, and only if it
        // returns false is the server message passed on.
        if (body == null) {
            if (!manager.handleRequestWithCallback(baseBean.getCode(), callback)) {
                String[] strings = new String[]{baseBean.getMessage()};
                if (callback != null) {
                    callback.onFailure(strings);
                }
            }
            return;
        }
        JsonArray array = body.getAsJsonArray(Constants.LIST_KEY);
        // An empty or missing list calls onSuccess with null data, not an empty list, so callers
        // must handle null.
        if (JsonArrayUtil.isEmptyArray(array)) {
            Object[] objects = new Object[]{};
            if (callback != null) {
                callback.onSuccess(null, objects);
            }
            return;
        }
        Gson gson = new Gson();
        // A Gson parse failure goes to onError instead of onSuccess.
        try {
            // The result is a raw List whose element type comes from MessageListTypeToken.
            List list = (List) gson.fromJson(array,
                    new MessageListTypeToken(manager).getType());
            Object[] objects = new Object[]{};
            if (callback != null) {
                callback.onSuccess(list, objects);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onError(e);
            }
        }
    }

    @Override
    public void onFailure(String s, String message, Exception e) {
        ResultCallback4 callback = this.callback;
        // Uses message when it is non-empty and falls back to s, matching ResponseErrorCallback.
        final String str = TextUtils.isEmpty(message) ? s : message;
        String[] strings = new String[]{str};
        if (callback != null) {
            callback.onFailure(strings);
        }
    }
}
