package com.jallalor.jizhang.mymoney;

import android.content.Context;
import android.text.TextUtils;

import okhttp3.Response;

public class ResponseDispatcher {
    public Context context;
    public static final String jsonMediaType = new String(new byte[]{97,112,112,108,105,99,97,116,105,111,110,47,106,115,111,110,59,32,99,104,97,114,115,101,116,61,117,116,102,45,56});

    public ResponseDispatcher(Context context) {
        this.context = context;
    }

    /**
     * Delivers one HTTP response to the callback. A null callback drops it and a null response
     * goes to onStart. A non-200 code goes to onFallback with the body text.
     */
    public final synchronized void dispatchResponse(VerifyCallback callback, Response response) {
        if (callback == null) return;
        if (response == null) {
            callback.onStart();
            return;
        }
        int code = response.code();
        String msg = "";
        try {
            msg = response.body().string();
            if (code == 200) {
                // 返回正确
            } else {
                // 根据错误码通知外部回调
                callback.onFallback(String.valueOf(code), msg);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            callback.onError(e);
        }
        // Reached for code 200 and also after a read exception. In that case msg is still empty,
        // so onStart follows onError.
        if (TextUtils.isEmpty(msg)) {
            // 回复消息为空
            callback.onStart();
        } else {
            // 回复一切正常
            callback.onSuccess(msg);
        }
    }

}
