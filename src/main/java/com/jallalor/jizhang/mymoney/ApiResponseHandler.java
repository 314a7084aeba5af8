/*
 * Adapts a CommodityService response into ResultCallback4 outcomes. onResponse extracts the
 * payload through UiHelper. On failure it routes the code through the service's own handling;
 * otherwise it decodes the list with Gson into the type given by CommodityListTypeToken. Transport
 * failures and exceptions are forwarded in turn, and onComplete is passed straight through.
 */
package com.jallalor.jizhang.mymoney;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jallalor.jizhang.mymoney.enti.ResponseBaseBean;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Turns the service response into ResultCallback4 calls. listener may be null, so every call to it
 * is guarded.
 */
public class ApiResponseHandler implements CommodityListener {

    public final CommodityService requestHandler;
    public final ResultCallback4 listener;

    public ApiResponseHandler(CommodityService requestHandler, ResultCallback4 listener) {
        this.requestHandler = requestHandler;
        this.listener = listener;
    }

    @Override
    public void onResponse(ResponseBaseBean response) {
        // A null payload is treated as a failed response.
        JsonObject data = UiHelper.extractData(this.requestHandler.context, response);

        //  Fail
        if (data == null) {
            // The service gets first chance to handle the failure code. onFailure is sent only when
            // it declines.
            boolean isHandled = this.requestHandler.handleRequestWithCallback(response.getCode(), this.listener);

            if (!isHandled) {
                if (listener != null) {
                    listener.onFailure(response.getMessage());
                }
            }
        } else {
            JsonArray jsonArray = data.getAsJsonArray(AppConstants.LIST_KEY);

            // A missing or empty list is reported as onSuccess(null), not as an empty list, so
            // callers must accept null.
            if (JsonArrayUtil.isEmptyArray(jsonArray)) {
                if (listener != null) {
                    listener.onSuccess(null);
                }
            } else {
                Gson gson = new Gson();

                try {
                    Type listType = new CommodityListTypeToken(this.requestHandler).getType();
                    // Any Gson failure reaches the listener as onError instead of onSuccess.
                    List dataList = gson.fromJson(jsonArray, listType);

                    if (listener != null) {
                        listener.onSuccess(dataList);
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                    if (listener != null) {
                        listener.onError(e);
                    }
                }
            }
        }
    }

    @Override
    public void onFailure(String errorCode, String errorMessage, Exception e) {
        // Prefers the message and falls back to the code when the message is null or empty.
        String message = (!TextUtils.isEmpty(errorMessage)) ? errorMessage : errorCode;

        if (listener != null) {
            listener.onFailure(message);
        }
    }

    @Override
    public void onError(Exception e) {
        // Handling is delegated, with this handler itself passed along.
        ErrorHandlerUtil.handleException(this, e);
    }

    @Override
    public void onComplete() {
        if (listener != null) {
            listener.onComplete();
        }
    }
}
