/*
 * Runs a WebView JS prompt call. The prompt message is parsed as JSON into a call object holding
 * the action name and its string params. The handler registered in bridge.holder.handlers under
 * that name is run, and its return value goes into returnValues[0]. The JsPromptResult is then
 * confirmed with that value, or cancelled. Every path ends in cancel or confirm except the
 * "oauth_sso_hash" action. There the result is stored in holder.pendingResult and left open, so
 * whatever holds it must complete it later.
 */
package com.jallalor.jizhang.mymoney;

import android.text.TextUtils;
import android.webkit.JsPromptResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsPromptRunnable implements Runnable {
    public final JsDialogHost bridge; // 持有桥接对象
    public final String message; // 从 js 客户端传递过来的字符串
    public final JsPromptResult result; // js 结果
    /**
     * Shared out-slot: index 0 holds the handler's return value and is what confirm sends, so it
     * needs at least one element whenever a parsed message is handled.
     */
    public final String returnValues[];

    public JsPromptRunnable(JsDialogHost bridge, String message, JsPromptResult result, String returnValues[]) {
        this.bridge = bridge;
        this.message = message;
        this.result = result;
        this.returnValues = returnValues;
    }

    @Override
    public void run() {
        String message = this.message;
        com.baidu.oauth.sdkbqt.auth.i.e call = null;
        // An empty message, or one that is not a JSON object, leaves call null and ends in
        // result.cancel().
        if (!TextUtils.isEmpty(message)) {
            try {
                JSONObject json = new JSONObject(message.toString());

                com.baidu.oauth.sdkbqt.auth.i.e temp = new com.baidu.oauth.sdkbqt.auth.i.e();

                JSONObject actionJson = json.optJSONObject("action");
                if (actionJson != null) {
                    temp.a = actionJson.optString("name");
                    JSONArray paramsJson = actionJson.optJSONArray("params");
                    if (paramsJson != null) {
                        for (int i = 0; i < paramsJson.length(); i++) {
                            // Params are kept as strings in array order; a non-string element
                            // becomes its string form.
                            temp.b.add(paramsJson.optString(i));
                        }
                    }
                }

                JSONObject callbackJson = json.optJSONObject("callback");
                if (callbackJson != null) {
                    callbackJson.optString("name");
                }

                call = temp;
            } catch (JSONException e) {
                // 内容不是 JSON 时按无效请求处理
            }
        }

        if (call != null) {
            String action = call.a;
            if ("oauth_sso_hash".equals(action)) {
                bridge.holder.pendingResult = result;
            }

            // With no handler for the action, returnValues[0] keeps whatever it held before and is
            // still used for confirm.
            if (!TextUtils.isEmpty(action) && bridge.holder.handlers.get(action) != null) {
                returnValues[0] = bridge.holder.handlers.get(action).handle(call);
            }

            // A third param of "prompt_on_cancel" cancels after the handler has run. For example,
            // params ["a","b","prompt_on_cancel"] run the handler and then cancel. This applies
            // even to "oauth_sso_hash", whose result was already stored as pending.
            if (call.b.size() > 2 && "prompt_on_cancel".equals(call.b.get(2))) {
                result.cancel();
                return;
            }

            if (!"oauth_sso_hash".equals(action)) {
                result.confirm(returnValues[0]);
            }
        } else {
            result.cancel();
        }
    }
}
