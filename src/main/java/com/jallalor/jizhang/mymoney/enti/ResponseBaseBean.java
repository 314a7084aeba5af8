package com.jallalor.jizhang.mymoney.enti;

import com.google.gson.JsonObject;

/**
 * The server envelope: {"code":1000,"message":"...","data":{...},"time":"yyyy-MM-dd HH:mm:ss"}.
 * Only code 1000 is a success; the failure codes the app handles sit above it (1001 no data, 3004
 * session invalid, 5001 and the 101xxx account codes).
 */
public class ResponseBaseBean {
    public static final int SUCCESS_CODE = 1000;

    public int code;
    public String message;
    public JsonObject data;
    public String time;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public JsonObject getData() {
        return data;
    }

    public String getTime() {
        return time;
    }

    public boolean isSuccess() {
        return code == SUCCESS_CODE;
    }
}
