package com.jallalor.jizhang.mymoney;

import android.content.Context;

import com.google.gson.Gson;
import com.jallalor.jizhang.mymoney.enti.AddressBean;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * The region library's server calls.
 */
public class RemoteAddressApi extends ServerDataLoader {
    // The first commit shows no path or key for these three calls; these values are the project's.
    public static final String PATH_DELETE = "/address/delete";
    public static final String PATH_SAVE = "/address/save";
    public static final String PATH_SET_DEFAULT = "/address/setDefault";
    public static final String KEY_IS_DEFAULT = "isDefault";

    public RemoteAddressApi(Context context) {
        super(context);
    }

    /**
     * The places under one region code, as AddressPickerController asks for them.
     */
    public void requestByCode(String code, ResponseCallback5 listener) throws JSONException {
        JSONObject params = UiHelper.requestDefaultJson(appContext);
        params.put(ApiConstants.PARAM_ADDRESS, code);
        requestData(ApiUrlProvider.randomApiUrl() + ApiConstants.ADDRESS_QUERY_PATH, params.toString(), listener);
    }

    /**
     * Deletes one of the user's addresses by its id.
     */
    public void deleteAddress(String phone, String token, String id, ResponseCallback5 listener) throws JSONException {
        JSONObject params = UiHelper.requestJson(appContext, phone, token);
        params.put(ApiConstants.KEY_ID, id);
        requestData(ApiUrlProvider.randomApiUrl() + PATH_DELETE, params.toString(), phone, token, listener);
    }

    /**
     * Saves one of the user's addresses (a new one when its id is 0), its fields under their
     * AddressBean names; AddressResponseHandler reads the id of the answer.
     */
    public void saveAddress(String phone, String token, AddressBean address, ResponseCallback5 listener) throws JSONException {
        JSONObject params = UiHelper.requestJson(appContext, phone, token);
        JSONObject fields = new JSONObject(new Gson().toJson(address));
        for (Iterator<String> keys = fields.keys(); keys.hasNext(); ) {
            String key = keys.next();
            params.put(key, fields.get(key));
        }
        requestData(ApiUrlProvider.randomApiUrl() + PATH_SAVE, params.toString(), phone, token, listener);
    }

    /**
     * Sets (flag 1) or clears (flag 0) the default mark of one of the user's addresses.
     */
    public void updateDefaultAddress(String phone, String token, String id, int flag, ResponseCallback5 listener) throws JSONException {
        JSONObject params = UiHelper.requestJson(appContext, phone, token);
        params.put(ApiConstants.KEY_ID, id);
        params.put(KEY_IS_DEFAULT, flag);
        requestData(ApiUrlProvider.randomApiUrl() + PATH_SET_DEFAULT, params.toString(), phone, token, listener);
    }
}
