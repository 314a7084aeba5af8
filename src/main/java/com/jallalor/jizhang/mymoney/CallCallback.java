/*
 * Adapts an OkHttp callback to the app's VerifyCallback. Failures go to the callback's onError,
 * and responses go to a ResponseDispatcher together with the callback. Both paths cancel the call,
 * printing and swallowing any exception thrown by cancel.
 */
package com.jallalor.jizhang.mymoney;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class CallCallback implements Callback {
    public final VerifyCallback callback;
    public final ResponseDispatcher responseHandler;

    public CallCallback(ResponseDispatcher handler, VerifyCallback callback) {
        this.responseHandler = handler;
        this.callback = callback;
    }

    @Override
    public void onFailure(Call call, IOException error) {
        if (call != null) {
            try {
                call.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        VerifyCallback callback = this.callback;
        // With a null callback, a failure ends silently after the cancel.
        if (callback != null) {
            callback.onError(error);
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        // The response is handed on before the call is cancelled.
        this.responseHandler.dispatchResponse(this.callback, response);
        if (call != null) {
            try {
                call.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
