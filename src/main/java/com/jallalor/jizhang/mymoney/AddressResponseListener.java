package com.jallalor.jizhang.mymoney;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jallalor.jizhang.mymoney.enti.AddressBean;
import com.jallalor.jizhang.mymoney.enti.ResponseBaseBean;

import java.lang.reflect.Type;

/**
 * 收货地址请求响应监听器，将请求结果转发到外部回调。
 * 解析 AddressBean 数据，成功时回调 onSuccess，
 * 失败时根据 msg/error 构建错误信息回调 onFailure。
 */
public class AddressResponseListener implements ResponseListener {

    public final AddressManager request;
    public final ResultCallback4 callback;

    public AddressResponseListener(AddressManager request, ResultCallback4 callback) {
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void onResponse(ResponseBaseBean response) {
        AddressManager request = this.request;
        ResultCallback4 callback = this.callback;
        // A null result means no usable data. The error-code handler runs first, and onFailure with
        // an empty array follows only when it did not handle the code.
        JsonObject jsonObject = UiHelper.extractData(request.context, response);
        if (jsonObject == null) {
            if (!ErrorHandler.handleErrorCode(request.context, response.getCode(), callback)) {
                if (null != callback) {
                    callback.onFailure(new String[0]);
                }
            }
        } else {
            Gson gson = new Gson();
            try {
                // Gson parse failures go to onError, not onFailure.
                Type type = new AddressBeanTypeToken(request).getType();
                AddressBean addressBean = gson.fromJson(jsonObject, type);
                // The callback may be null, so every call on it is guarded.
                if (null != callback) {
                    callback.onSuccess(addressBean, new Object[0]);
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
    public void onFailure(String message, String msg, Exception error) {
        // Prefers msg and falls back to message when msg is null or empty. The exception is not
        // passed on.
        String msgContent = !TextUtils.isEmpty(msg) ? msg : message;
        if (null != this.callback) {
            this.callback.onFailure(new String[]{msgContent});
        }
    }
}
