package com.jallalor.jizhang.mymoney;

import android.content.Context;
import android.text.TextUtils;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Posts one JSON body to the app server on HttpClientHolder's client. The answer goes through
 * ResponseDispatcher to the VerifyCallback; the account and token, when given, travel as headers.
 */
public class DataRequester {
    public static final String HEADER_USER_ID = "uid";
    public static final String HEADER_TOKEN = "token";

    public final Context context;
    public final ResponseDispatcher dispatcher;

    public DataRequester(Context context) {
        this.context = context;
        this.dispatcher = new ResponseDispatcher(context);
    }

    public void request(String url, String body, String userId, String token, VerifyCallback callback) {
        Request.Builder builder = new Request.Builder().url(url)
                .post(RequestBody.create(MediaType.parse(ResponseDispatcher.jsonMediaType), body));
        if (!TextUtils.isEmpty(userId)) {
            builder.header(HEADER_USER_ID, userId);
        }
        if (!TextUtils.isEmpty(token)) {
            builder.header(HEADER_TOKEN, token);
        }
        HttpClientHolder.client.newCall(builder.build())
                .enqueue(new CallCallback(dispatcher, new ForwardingCallback(callback)));
    }
}
