/*
 * Sends a request through DataRequester and turns each callback into a posted task. Success text
 * goes to a StringTaskRunnable, while start, error and fallback events become numeric action codes
 * carried by a ResultNotifier. Both kinds of task run on the activity's UI thread when appContext
 * is an Activity, and otherwise go through the handler from JsonArrayUtil.ensureHandler.
 * notifyResult maps the action codes to listener.onFailure calls with a response code and message.
 */
package com.jallalor.jizhang.mymoney;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

public class ServerDataLoader {

    public DataRequester requester;
    public Context appContext;
    public String appName;

    public ServerDataLoader(Context context) {
        // Holds the application context instead of the caller's context; appName is the text shown
        // as a toast on completion when the listener is not a ResponseListener.
        appContext = context.getApplicationContext();
        requester = new DataRequester(appContext);
        appName = appContext.getResources().getString(R.string.p1);
    }

    public void requestData(String url, String body, ResponseCallback5 listener) {
        // Passes empty strings for the account and the token.
        requestData(url, body, "", "", listener);
    }

    public void requestData(String url, String body, String userId, String token, ResponseCallback5 listener) {
        requester.request(url, body, userId, token, new VerifyCallback() {

            @Override
            public void onError(Exception t) {
                postResult(ServerDataLoader.this, 3, t, listener, new String[0]);
            }

            @Override
            public void onComplete() {
                if (listener instanceof ResponseListener) {
                    ((ResponseListener) listener).onComplete();
                } else {
                    CollectionUtil.showToast(appContext, appName);
                }
            }

            @Override
            public void onSuccess(String data) {
                postSuccess(ServerDataLoader.this, data, listener);
            }

            @Override
            public void onStart() {
                postResult(ServerDataLoader.this, 1, null, listener, new String[0]);
            }

            // Exactly two fallback strings are forwarded as action 7, code first and message
            // second; null or any other count becomes the generic action 2.
            @Override
            public void onFallback(String... fallbackDatas) {
                if (fallbackDatas != null && fallbackDatas.length == 2) {
                    postResult(ServerDataLoader.this, 7, null, listener, fallbackDatas);
                } else {
                    postResult(ServerDataLoader.this, 2, null, listener, new String[0]);
                }
            }
        });
    }

    /**
     * Synchronized so failure calls made through this loader from different tasks don't
     * interleave. Action 1 reports EMPTY_DATA with a fixed message, 2 reports FAILED, 3 reports
     * ERROR with the exception, and 7 reports the code and message from datas. Any other action
     * does nothing, and every branch skips a null listener.
     */
    public final synchronized void notifyResult(int action, Exception t, ResponseCallback5 listener, String... datas) {
        if (action == 1) {
            if (listener != null) {
                listener.onFailure(ResponseCodes.EMPTY_DATA, "服务器响应数据为空", null);
            }
        } else if (action == 2) {
            if (listener != null) {
                listener.onFailure(ResponseCodes.FAILED, "", null);
            }
        } else if (action == 3) {
            if (listener != null) {
                listener.onFailure(ResponseCodes.ERROR, "", t);
            }
        } else if (action == 7) {
            if (datas != null && datas.length == 2) {
                String code = datas[0];
                String keyName = datas[1];
                if (listener != null) {
                    listener.onFailure(code, keyName, null);
                }
            } else {
                if (listener != null) {
                    listener.onFailure(ResponseCodes.FAILED, "", null);
                }
            }
        }
    }

    /**
     * Runs on the activity's UI thread when the context is an Activity, otherwise it is posted
     * through the JsonArrayUtil handler.
     */
    public static void postSuccess(ServerDataLoader loader, String jsonData, ResponseCallback5 listener) {
        Context context = loader.appContext;
        if (context != null && context instanceof Activity) {
            Activity activity = (Activity) context;
            activity.runOnUiThread(new StringTaskRunnable(loader, jsonData, listener));
        } else {
            Handler handler = JsonArrayUtil.ensureHandler((Handler) null);
            handler.post(new StringTaskRunnable(loader, jsonData, listener));
        }
    }

    /**
     * Uses the same dispatch as postSuccess, but wraps the action, error and strings in a
     * ResultNotifier.
     */
    public static void postResult(ServerDataLoader managerPanel, int action, Exception error, ResponseCallback5 listener, String[] keys) {
        Context context = managerPanel.appContext;
        if (context != null && context instanceof Activity) {
            Activity activity = (Activity) context;
            activity.runOnUiThread(new ResultNotifier(managerPanel, action, error, listener, keys));
        } else {
            Handler handler = JsonArrayUtil.ensureHandler((Handler) null);
            handler.post(new ResultNotifier(managerPanel, action, error, listener, keys));
        }
    }
}
