package com.jallalor.jizhang.mymoney;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The region library's server calls.
 */
public class RemoteAddressApi extends ServerDataLoader {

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
}
