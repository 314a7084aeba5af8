/*
 * Turns CommodityListener network events into ResultCallback4 calls for a data-protection request.
 * When the response carries no data, ApiRequester first gets a chance to handle the code;
 * otherwise the server message is reported as a failure. When data is present it is parsed with
 * Gson into a DataProtResBean, success is reported, and the security type is saved. Every callback
 * call is null-checked, so a null callback silently drops results.
 */
package com.jallalor.jizhang.mymoney;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jallalor.jizhang.mymoney.enti.DataProtResBean;
import com.jallalor.jizhang.mymoney.enti.ResponseBaseBean;

public class ResponseCallback3 implements CommodityListener {
    public final ApiRequester dataHelper;
    public final ResultCallback4 callback;

    public ResponseCallback3(ApiRequester dataHelper, ResultCallback4 callback) {
        this.dataHelper = dataHelper;
        this.callback = callback;
    }

    @Override
    public void onResponse(ResponseBaseBean responseBase) {
        ApiRequester requestHelper = dataHelper;
        ResultCallback4 callback = this.callback;
        JsonObject json = UiHelper.extractData(requestHelper.context, responseBase);
        if (json == null) {
            // A true return means the requester handled the code itself; only false leads to
            // onFailure with the server message.
            if (!requestHelper.handleRequestWithCallback(responseBase.getCode(), callback)) {
                String[] args = new String[]{responseBase.getMessage()};
                if (null != callback) callback.onFailure(args);
            }
        } else {
            Gson gson = new Gson();
            try {
                // 将获取到的json转换成实体Bean
                DataProtResBean result = gson.fromJson(json, new DataProtTypeToken(requestHelper).getType());
                // A null parse result is reported as a failure carrying the requester's default
                // text.
                if (result==null) {
                    String[] args = new String[]{requestHelper.defaultText};
                    if (null != callback) {
                        callback.onFailure(args);
                    }
                }else {
                    // Success is delivered before the security type is saved, so an exception from
                    // saveIndex reaches onError after onSuccess has already fired.
                    if (null != callback) callback.onSuccess(result);
                    // 保存服务器返回的安全类型
                    int type = result.getSecurityType();
                    AppUtils2.saveIndex(requestHelper.prefsStore, type);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception from parsing, from callback.onSuccess or from saving ends here and
                // is passed on as onError.
                if (null != callback) callback.onError(e);
            }
        }
    }

    @Override
    public void onFailure(String code, String message, Exception error) {
        // An empty or null message falls back to the code; for example code "500" with message ""
        // gives ["500"].
        String[] args = new String[]{TextUtils.isEmpty(message) ? code : message};
        if (null != callback) callback.onFailure(args);
    }

    @Override
    public void onComplete() {
        if (null != callback) {
            callback.onComplete();
        }
    }

    @Override
    public void onError(Exception error) {
        // Errors go to the shared handler together with this listener.
        ErrorHandlerUtil.handleError(this, error);
    }
}
