package com.jallalor.jizhang.mymoney;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The bill calls of the home list, the charts and the first sync. Every body starts from
 * UiHelper.requestJson; the account and token also travel as headers.
 */
public class ApiClient extends ServerDataLoader {

    public ApiClient(Context context) {
        super(context);
    }

    /**
     * One page (from 1) of the bills of a month. The answer is a BillListResBean.
     */
    public void requestBills(String uid, String token, int year, int month, int page, int pageSize,
                             ResponseCallback5 listener, boolean... options) throws JSONException {
        JSONObject body = UiHelper.requestJson(appContext, uid, token);
        body.put(Constants.KEY_BILL_YEAR, year);
        body.put(Constants.KEY_BILL_MONTH, month);
        body.put(Constants.KEY_PAGE, page);
        body.put(Constants.KEY_SIZE, pageSize);
        sendRequest(ApiUrlProvider.randomApiUrl() + Constants.BILL_LIST_PATH, body.toString(), uid, token, listener);
    }

    /**
     * One page of all the user's bills of a year, for the first sync. The answer is a BillSyncBean.
     */
    public void fetchBills(String uid, String token, int page, int pageSize, int year, ResponseCallback5 listener)
            throws JSONException {
        JSONObject body = UiHelper.requestJson(appContext, uid, token);
        body.put(Constants.KEY_BILL_YEAR, year);
        body.put(Constants.KEY_PAGE, page);
        body.put(Constants.KEY_SIZE, pageSize);
        sendRequest(ApiUrlProvider.randomApiUrl() + Constants.BILL_SYNC_PATH, body.toString(), uid, token, listener);
    }

    /**
     * json is the unsynced local bills written by BillBeanSerializer. The answer's KEY_DATA_LIST
     * gives each one's localId, id, updateId and status.
     */
    public void uploadBills(String uid, String token, String json, ResponseCallback5 listener) throws JSONException {
        JSONObject body = UiHelper.requestJson(appContext, uid, token);
        body.put(Constants.KEY_DATA_LIST, new JSONArray(json));
        sendRequest(ApiUrlProvider.randomApiUrl() + Constants.BILL_UPLOAD_PATH, body.toString(), uid, token, listener);
    }

    /**
     * Body of the ranking, chart and category-bills queries: the period kind (1 week, 2 month,
     * 3 year), the bill type (the category id for BILLS_PATH), and the period.
     */
    public JSONObject buildParams(String uid, String token, int periodType, int type, int year, int month, int week)
            throws JSONException {
        JSONObject body = UiHelper.requestJson(appContext, uid, token);
        body.put(Constants.KEY_PERIOD_TYPE, periodType);
        body.put(Constants.KEY_TYPE, type);
        body.put(Constants.KEY_BILL_YEAR, year);
        body.put(Constants.KEY_BILL_MONTH, month);
        body.put(Constants.KEY_WEEK_OF_YEAR, week);
        return body;
    }

    /**
     * The monthly totals of a year (TotalBillView). The answer is a list of DateTotalBill.
     */
    public void requestPeriodTotals(String uid, String token, int year, ResponseCallback5 listener) throws JSONException {
        JSONObject body = UiHelper.requestJson(appContext, uid, token);
        body.put(Constants.KEY_BILL_YEAR, year);
        sendRequest(ApiUrlProvider.randomApiUrl() + Constants.PERIOD_TOTALS_PATH, body.toString(), uid, token, listener);
    }

    /**
     * The totals of one month of a year (the month as the statement shows it), with the month
     * before's balance as lastBalance: a list of DateTotalBill.
     */
    public void queryDailyBills(String uid, String token, String year, String month, ResponseCallback5 listener)
            throws JSONException {
        JSONObject body = UiHelper.requestJson(appContext, uid, token);
        body.put(Constants.KEY_BILL_YEAR, year);
        body.put(Constants.KEY_BILL_MONTH, month);
        sendRequest(ApiUrlProvider.randomApiUrl() + Constants.DAILY_BILLS_PATH, body.toString(), uid, token, listener);
    }

    /**
     * The totals of a year (as text), with the year before's balance as lastBalance: a list of
     * DateTotalBill.
     */
    public void queryMonthBills(String uid, String token, String year, ResponseCallback5 listener) throws JSONException {
        JSONObject body = UiHelper.requestJson(appContext, uid, token);
        body.put(Constants.KEY_BILL_YEAR, year);
        sendRequest(ApiUrlProvider.randomApiUrl() + Constants.MONTH_BILLS_PATH, body.toString(), uid, token, listener);
    }

    /**
     * One page of a month's bills of one type (SpecMonthBillPresenter). The answer is a
     * PageBillBean.
     */
    public void fetchBills(String uid, String token, int type, String year, String month, int page, int pageSize,
                           ResponseCallback5 listener) throws JSONException {
        JSONObject body = UiHelper.requestJson(appContext, uid, token);
        body.put(Constants.KEY_TYPE, type);
        body.put(Constants.KEY_BILL_YEAR, year);
        body.put(Constants.KEY_BILL_MONTH, month);
        body.put(Constants.KEY_PAGE, page);
        body.put(Constants.KEY_SIZE, pageSize);
        sendRequest(ApiUrlProvider.randomApiUrl() + Constants.PAGE_BILLS_PATH, body.toString(), uid, token, listener);
    }

    public void sendRequest(String url, String body, String uid, String token, ResponseCallback5 listener) {
        requestData(url, body, uid, token, listener);
    }
}
