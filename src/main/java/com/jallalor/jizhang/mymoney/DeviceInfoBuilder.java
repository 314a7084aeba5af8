package com.jallalor.jizhang.mymoney;

import android.content.Context;

import org.json.JSONObject;

/**
 * Builds the common request body: the account and the token (or password) of the request, and the
 * flags given to buildPayload, in the order of RequestParams.primaryFlags.
 */
public class DeviceInfoBuilder {
    public final Context context;
    public final RequestParams params = new RequestParams();

    public DeviceInfoBuilder(Context context, String account, String token) {
        this.context = context;
        params.defaultToken = account == null ? "" : account;
        params.customToken = token == null ? "" : token;
    }

    public JSONObject buildPayload(boolean... flags) {
        if (flags != null) {
            System.arraycopy(flags, 0, params.primaryFlags, 0,
                    Math.min(flags.length, params.primaryFlags.length));
        }
        return JsonArrayUtil.toJsonObject(context, params);
    }
}
