/*
 * Holds the user's bill database helper and a server client. handleResponse turns a server totals
 * reply into a list for a ResultCallback4.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.jallalor.jizhang.mymoney.enti.DateTotalBill;
import com.jallalor.jizhang.mymoney.enti.ResponseBaseBean;

import java.util.List;

/**
 * Bill statements of the logged-in user (account in primaryValue, token in secondaryValue): the
 * local bill table (dbHelper) and the server's statement calls (serverLoader).
 */
public class BillDataRepository extends SettingsHelper {
    public BillDbHelper dbHelper;
    public ApiClient serverLoader;
    /**
     * The number of bills in one page, 20 by default.
     */
    public int pageSize = 20;

    public BillDataRepository(Context context) {
        super(context);
        dbHelper = new BillDbHelper(this.context);
        serverLoader = new ApiClient(this.context);
    }

    /**
     * The answer of a totals request: a list of DateTotalBill under KEY_DATA_LIST.
     */
    public static void handleResponse(BillDataRepository owner, ResponseBaseBean response, ResultCallback4 callback) {
        JsonObject data = UiHelper.extractData(owner.context, response);
        // With no usable data, the response code goes to handleRequestWithCallback first. The
        // response message reaches onFailure only when that call returns false.
        if (data == null) {
            if (!owner.handleRequestWithCallback(response.getCode(), callback) && callback != null) {
                callback.onFailure(response.getMessage());
            }
            return;
        }
        try {
            JsonArray array = data.getAsJsonArray(Constants.KEY_DATA_LIST);
            // An empty array gives null, not an empty list, so callers of onSuccess must accept
            // null.
            List<DateTotalBill> list = JsonArrayUtil.isEmptyArray(array) ? null
                    : new Gson().<List<DateTotalBill>>fromJson(array, new TypeToken<List<DateTotalBill>>() {
                    }.getType());
            if (callback != null) {
                callback.onSuccess(list);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A parse failure goes to onError rather than onFailure.
            if (callback != null) {
                callback.onError(e);
            }
        }
    }
}
