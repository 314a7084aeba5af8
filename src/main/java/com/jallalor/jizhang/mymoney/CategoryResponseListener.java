/*
 * Turns the mall category answer into a list for a ResultCallback4. The MALL_LIST array in the
 * answer's data is parsed with Gson into the type that MallBeanListType gives and then passed to
 * onSuccess. A missing or empty array goes to onFailure with the server message, and a parse
 * exception goes to onError.
 */
package com.jallalor.jizhang.mymoney;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jallalor.jizhang.mymoney.enti.ResponseBaseBean;

import java.util.List;

/**
 * Reads the mall categories (URL_MALL_CATEGORY, a MallBean list under MALL_LIST).
 */
public class CategoryResponseListener implements CommodityListener {
    public final CommodityService service;
    public final ResultCallback4 callback;

    public CategoryResponseListener(CommodityService service, ResultCallback4 callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override
    public void onComplete() {
        callback.onComplete();
    }

    @Override
    public void onResponse(ResponseBaseBean response) {
        JsonObject data = UiHelper.extractData(service.context, response);
        // When extractData returns null, the array stays null instead of calling getAsJsonArray on
        // a null object.
        JsonArray array = data == null ? null : data.getAsJsonArray(JsonKeys.MALL_LIST);
        if (JsonArrayUtil.isEmptyArray(array)) {
            callback.onFailure(response.getMessage());
            return;
        }
        try {
            // The list is raw because the element type comes only from the runtime Type, not from
            // the declaration.
            List list = new Gson().fromJson(array, new MallBeanListType(service).getType());
            callback.onSuccess(list, new Object[0]);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onError(e);
        }
    }

    @Override
    public void onFailure(String code, String message, Exception e) {
        // The exception is not forwarded, and a null or empty message is replaced by the code
        // string.
        callback.onFailure(TextUtils.isEmpty(message) ? code : message);
    }
}
