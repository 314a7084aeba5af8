package com.jallalor.jizhang.mymoney;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The sign-in calls of ListAdapter. Every body is the common one with the account and token; the
 * account and token also travel as headers.
 */
public class SignInApi extends ServerDataLoader {
    public static final String PATH_SIGN_STATE = "sign/state";
    public static final String PATH_SIGN_IN = "sign/in";
    public static final String PATH_SIGN_CALENDAR = "sign/calendar";
    public static final String PATH_SIGN_REWARD = "sign/reward";

    public SignInApi(Context context) {
        super(context);
    }

    /**
     * Today's state: a SignInStateResBean.
     */
    public void querySignState(String phone, String token, ResponseCallback5 listener) {
        requestData(ApiUrlProvider.randomApiUrl() + PATH_SIGN_STATE,
                UiHelper.requestJson(appContext, phone, token).toString(), phone, token, listener);
    }

    /**
     * Signs today when date is empty, otherwise makes up that past day (yyyy-MM-dd) with a coupon.
     * The answer is a SignInResBean.
     */
    public void signIn(String phone, String token, String date, ResponseCallback5 listener) throws JSONException {
        JSONObject body = UiHelper.requestJson(appContext, phone, token);
        if (!TextUtils.isEmpty(date)) {
            body.put(Constants.KEY_BILL_DATE, date);
        }
        requestData(ApiUrlProvider.randomApiUrl() + PATH_SIGN_IN, body.toString(), phone, token, listener);
    }

    /**
     * The signed days of one month: a SignInCaleResBean.
     */
    public void getSignCalendar(String phone, String token, int year, int month, ResponseCallback5 listener)
            throws JSONException {
        JSONObject body = UiHelper.requestJson(appContext, phone, token);
        body.put(Constants.KEY_BILL_YEAR, year);
        body.put(Constants.KEY_BILL_MONTH, month);
        requestData(ApiUrlProvider.randomApiUrl() + PATH_SIGN_CALENDAR, body.toString(), phone, token, listener);
    }

    /**
     * The reward of a watched video for a sign-in (KEY_ID, 0 for today's). The answer holds the
     * points given (POINTS) and KEY_STATUS.
     */
    public void requestReward(String phone, String token, int signId, ResponseCallback5 listener) throws JSONException {
        JSONObject body = UiHelper.requestJson(appContext, phone, token);
        body.put(Constants.KEY_ID, signId);
        requestData(ApiUrlProvider.randomApiUrl() + PATH_SIGN_REWARD, body.toString(), phone, token, listener);
    }
}
