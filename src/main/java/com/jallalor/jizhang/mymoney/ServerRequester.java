/*
 * Builds the request body for four server calls and sends each through the inherited requestData.
 * Each method starts from UiHelper.requestJson with the app context, phone and password, then adds
 * its own fields: text, count, or count and keyword. Each posts to ApiUrlProvider.randomApiUrl()
 * plus its endpoint constant, so repeated calls may reach different base URLs. A JSONException
 * from put propagates to the caller.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class ServerRequester extends ServerDataLoader {
    public ServerRequester(Context context) { super(context); }

    /**
     * Adds the text under PARAM_TEXT and sends it to the text endpoint.
     */
    public void requestWithString(String phone, String pwd, String text, ResponseListener listener)
            throws JSONException {
        String url = ApiUrlProvider.randomApiUrl() + Constants.API_TEXT_REQUEST;
        JSONObject body = UiHelper.requestJson(appContext, phone, pwd);
        body.put(Constants.PARAM_TEXT, text);
        requestData(url, body.toString(), phone, pwd, listener);
    }

    /**
     * Adds count under PARAM_COUNT only.
     */
    public void requestWithInt(String phone, String pwd, int count, ResponseListener listener)
            throws JSONException {
        String url = ApiUrlProvider.randomApiUrl() + Constants.API_COUNT_REQUEST;
        JSONObject body = UiHelper.requestJson(appContext, phone, pwd);
        body.put(Constants.PARAM_COUNT, count);
        requestData(url, body.toString(), phone, pwd, listener);
    }

    /**
     * count goes under PARAM_COUNT and text under PARAM_KEYWORD, not PARAM_TEXT.
     */
    public void requestWithIntAndString(String phone, String pwd, int count, String text,
                                        ResponseListener listener)
            throws JSONException {
        String url = ApiUrlProvider.randomApiUrl() + Constants.API_COUNT_TEXT_REQUEST;
        JSONObject body = UiHelper.requestJson(appContext, phone, pwd);
        body.put(Constants.PARAM_COUNT, count);
        body.put(Constants.PARAM_KEYWORD, text);
        requestData(url, body.toString(), phone, pwd, listener);
    }

    /**
     * Same body as requestWithIntAndString, but sent to the commodity endpoint with a
     * CommodityListener.
     */
    public void requestWithIntAndStringTb(String phone, String pwd, int count, String text,
                                          CommodityListener listener) throws JSONException {
        String url = ApiUrlProvider.randomApiUrl() + Constants.API_COMMODITY_REQUEST;
        JSONObject body = UiHelper.requestJson(appContext, phone, pwd);
        body.put(Constants.PARAM_COUNT, count);
        body.put(Constants.PARAM_KEYWORD, text);
        requestData(url, body.toString(), phone, pwd, listener);
    }
}
