package com.jallalor.jizhang.mymoney;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jallalor.jizhang.mymoney.enti.ResponseBaseBean;

/**
 * 积分查询请求响应监听器，将积分查询结果转发到外部回调。
 * 成功时解析积分数值回调 onSuccess:(Long)，
 * 失败时根据 code 或 error 构建错误信息回调 onFailure。
 */
public class PointsListener implements CommodityListener {

    public final CommodityService pointsService;
    public final ResultCallback4 callback;

    public PointsListener(CommodityService pointsService, ResultCallback4 callback) {
        this.pointsService = pointsService;
        this.callback = callback;
    }

    @Override
    public void onComplete() {
        ResultCallback4 callback = this.callback;
        if (null != callback) {
            callback.onComplete();
        }
    }

    @Override
    public void onResponse(ResponseBaseBean response) {
        SettingsHelper service = this.pointsService;
        ResultCallback4 callback = this.callback;
        JsonObject jsonObject = UiHelper.extractData(service.context, response);
        // A null result means no usable data. handleRequestWithCallback runs first, and onFailure
        // with an empty array follows only when it returns false.
        if (jsonObject == null) {
            if (!service.handleRequestWithCallback(response.getCode(), callback)) {
                if (null != callback) {
                    callback.onFailure(new String[0]);
                }
            }
        } else {
            try {
                // A missing POINTS key makes pointsSum null, and a JSON null or non-numeric value
                // makes getAsLong throw. Either way the callback gets onError.
                JsonElement pointsSum = jsonObject.get(Constants.POINTS);
                Long pointsVal = pointsSum.getAsLong();
                if (null != callback) {
                    // The callback may be null, so every call on it is guarded.
                    callback.onSuccess(pointsVal, new Object[0]);
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (null != callback) {
                    callback.onError(e);
                }
            }
        }
    }

    @Override
    public void onFailure(String code, String error, Exception e) {
        String code2;
        // Prefers the error text and falls back to code when it is null or empty. The exception is
        // not passed on.
        if (!TextUtils.isEmpty(error)) {
            code2 = error;
        } else {
            code2 = code;
        }
        if (null != callback) {
            callback.onFailure(new String[]{code2});
        }

    }

    @Override
    public void onError(Exception e) {
        // Exceptions are handed to ErrorHandler2 with this listener.
        ErrorHandler2.handleException(this, e);
    }
}
