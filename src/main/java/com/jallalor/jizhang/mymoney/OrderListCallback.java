/*
 * Turns an order-list server response into a typed list for a ResultCallback4. onResponse gets the
 * data object through UiHelper.extractData and parses the array under Constants.J2 with Gson. It
 * then reports success, a server failure or a parse exception. Transport failures arrive in
 * onFailure, and onError hands exceptions to ErrorHandler2.
 */
package com.jallalor.jizhang.mymoney;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jallalor.jizhang.mymoney.enti.OrderLisResBean;
import com.jallalor.jizhang.mymoney.enti.ResponseBaseBean;

import java.util.List;

public class OrderListCallback implements ResponseListener {

    public final CommodityService presenter;
    public final ResultCallback4 callback;

    public OrderListCallback(CommodityService presenter, ResultCallback4 callback) {
        this.presenter = presenter;
        this.callback = callback;
    }

    @Override
    public void onComplete() {
        if (callback != null) {
            callback.onComplete();
        }
    }

    @Override
    public void onResponse(ResponseBaseBean response) {
        CommodityService presenter = this.presenter;
        ResultCallback4 callback = this.callback;
        JsonObject jsonObj = UiHelper.extractData(presenter.context, response);
        // A null result means an unsuccessful response. handleRequestWithCallback may consume it, and
        // otherwise the server message is forwarded.
        if (jsonObj == null) {
            if (presenter.handleRequestWithCallback(response.getCode(), callback)) {
                return;
            }
            if (callback != null) {
                callback.onFailure(new String[]{response.getMessage()});
            }
            return;
        }
        Gson gson = new Gson();
        try {
            JsonArray jsonArray = jsonObj.getAsJsonArray(Constants.J2);
            // An empty array yields onSuccess(null) rather than an empty list, so callers must
            // handle null.
            if (JsonArrayUtil.isEmptyArray(jsonArray)) {
                if (callback != null) {
                    callback.onSuccess(null, new Object[0]);
                }
            } else {
                // The TypeToken subclass supplies the generic List element type, which Gson cannot
                // recover from a plain class because of erasure.
                List<OrderLisResBean> list = gson.fromJson(jsonArray, new OrderListTypeToken(presenter).getType());
                if (callback != null) {
                    callback.onSuccess(list, new Object[0]);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onError(e);
            }
        }
    }

    @Override
    public void onFailure(String defaultErrorMsg, String errMsg, Exception e) {
        // errMsg wins, and defaultErrorMsg is used only when errMsg is null or empty.
        String errorMsg = !TextUtils.isEmpty(errMsg) ? errMsg : defaultErrorMsg;
        if (callback != null) {
            callback.onFailure(new String[]{errorMsg});
        }
    }

    @Override
    public void onError(Exception e) {
        ErrorHandler2.handleError(this, e);
    }
}
