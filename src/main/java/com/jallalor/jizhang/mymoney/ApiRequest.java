/*
 * Sends four kinds of JSON POST requests through the inherited requestData. Each method takes a
 * base URL from ApiUrlProvider.randomApiUrl and appends its own path constant. It starts from the
 * JSON body that UiHelper.requestJson builds from the app context and the two string arguments,
 * then adds one field. It then passes the serialized body, the same two strings and the listener
 * to requestData.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiRequest extends ServerDataLoader {

    public ApiRequest(Context context) {
        super(context);
    }

    public void postTypeRequest(
      int userId, String url, String str,
      ResponseCallback5 listener) throws JSONException {
        // The base URL is fetched again on every call; nothing is cached in this object.
        String urlRequest = ApiUrlProvider.randomApiUrl() + Constants.TYPE_REQUEST_PATH;
        JSONObject requestJson = UiHelper
          .requestJson(appContext, url, str);
        // put can throw JSONException, which reaches the caller before any request is sent.
        requestJson.put(Constants.TYPE_REQUEST_KEY, userId);
        requestData(urlRequest, requestJson.toString(), url, str, listener);
    }

    public void postTag(String url1, String url2,
      String str, ResponseListener listener) throws JSONException {
        String urlRequest = ApiUrlProvider.randomApiUrl() + Constants.TAG_PATH;
        JSONObject requestJson = UiHelper
          .requestJson(appContext, url1, url2);
        requestJson.put(Constants.TAG_KEY, str);
        requestData(urlRequest, requestJson.toString(), url1, url2, listener);
    }

    public void postFilter(String url1, String url2,
      CalendarDay dateCur, ResponseListener listener) throws JSONException {
        String urlRequest = ApiUrlProvider.randomApiUrl() + Constants.FILTER_PATH;
        JSONObject requestJson = UiHelper
          .requestJson(appContext, url1, url2);
        // With no selected day the date key is left out, and the request is still sent.
        if (dateCur != null) {
            int year = dateCur.year;
            int month = dateCur.month;
            int day = dateCur.day;
            String date = DateUtils.formatYearMonthDay(year, month, day);
            requestJson.put(BillColumns.DATE_KEY, date);
        }
        requestData(urlRequest, requestJson.toString(), url1, url2, listener);
    }

    public void postRange(String url1, String url2,
      int yearNum, int weekNum, ResponseListener listener) throws JSONException {
        String urlRequest = ApiUrlProvider.randomApiUrl() + Constants.RANGE_PATH;
        JSONObject requestJson = UiHelper
          .requestJson(appContext, url1, url2);
        // Year and week go straight to DateUtils.formatYearWeek; nothing here checks their range.
        String retVal = DateUtils.formatYearWeek(yearNum, weekNum);
        requestJson.put(BillColumns.DATE_KEY, retVal);
        requestData(urlRequest, requestJson.toString(), url1, url2, listener);
    }

}
