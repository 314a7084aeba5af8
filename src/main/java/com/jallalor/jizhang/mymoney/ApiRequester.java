/*
 * Sends account-bound server requests and routes their outcomes to a ResultCallback4. Each request
 * first checks that primaryValue has phone format and secondaryValue is non-empty. sendRequest and
 * sendPagedRequest both hand server responses to the static handleResponse. On success,
 * handleResponse notifies the callback and saves the request's int into prefsStore. Otherwise it
 * lets handleRequestWithCallback deal with the response code, or else reports the server message.
 * requestAppUpdate builds a JSON body with version fields and posts it to a randomly chosen API
 * base URL.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Context;
import android.text.TextUtils;

import com.jallalor.jizhang.mymoney.enti.ResponseBaseBean;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiRequester extends SettingsHelper implements PinStore {
    public ServerRequester serverRequester;
    public PrefsStore3 prefsStore;

    public ApiRequester(Context context) {
        super(context);
        // The requester and prefs below are built from the application context rather than from
        // the context that was passed in.
        this.context = context.getApplicationContext();
        serverRequester = new ServerRequester(this.context);
        // The prefs store is keyed by primaryValue as it stands at construction time.
        prefsStore = ErrorHandler.createPrefs(this.context, primaryValue);
    }

    public final void sendRequest(final int requestType, String requestHeaders, final ResultCallback4 callback) {
        // When either check fails, no request is made and the callback receives titleText as its
        // only failure message.
        if (StringUtils2.isPhoneFormat(primaryValue) && !TextUtils.isEmpty(secondaryValue)) {
            try {
                serverRequester.requestWithIntAndString(primaryValue, secondaryValue, requestType, requestHeaders, new ResponseListener() {
                    @Override
                    public void onResponse(ResponseBaseBean baseBean) {
                        handleResponse(ApiRequester.this, requestType, baseBean, callback);
                    }

                    @Override
                    public void onFailure(String code, String msg, Exception e) {
                        if (callback != null) {
                            // Prefers the server message and falls back to the code when the
                            // message is null or empty, so code "401" with msg "" reports "401".
                            callback.onFailure(new String[]{msg == null || msg.isEmpty() ? code : msg});
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (callback != null) {
                            callback.onComplete();
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        // Listener errors are passed to ErrorHandler2 with this listener rather
                        // than straight to the caller's callback.
                        ErrorHandler2.handle(this, e);
                    }
                });
            } catch (Exception e) {
                // A throw while issuing the request is reported through callback.onError after the
                // stack trace is printed.
                e.printStackTrace();

                if (callback != null) {
                    callback.onError(e);
                }
            }
        } else {
            if (callback != null) {
                callback.onFailure(new String[]{titleText});
            }
        }
    }

    /**
     * Uses the same gate and failure handling as sendRequest, but this listener overrides only
     * onResponse and onFailure, so onComplete is not forwarded to the callback here; page is the
     * int saved on success.
     */
    public void sendPagedRequest(final int page, final ResultCallback4 callback) {
        if (StringUtils2.isPhoneFormat(primaryValue) && !TextUtils.isEmpty(secondaryValue)) {
            try {
                serverRequester.requestWithInt(primaryValue, secondaryValue, page, new ResponseListener() {
                    @Override
                    public void onResponse(ResponseBaseBean baseBean) {
                        handleResponse(ApiRequester.this, page, baseBean, callback);
                    }

                    @Override
                    public void onFailure(String code, String msg, Exception e) {
                        if (callback != null) {
                            callback.onFailure(new String[]{msg == null || msg.isEmpty() ? code : msg});
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();

                if (callback != null) {
                    callback.onError(e);
                }
            }
        } else {
            if (callback != null) {
                callback.onFailure(new String[]{titleText});
            }
        }
    }

    public static void handleResponse(ApiRequester presenter, int page, ResponseBaseBean baseBean, ResultCallback4 callback) {
        // A null from UiHelper.extractData counts as failure, and handleRequestWithCallback gets
        // the first chance at the response code.
        if (UiHelper.extractData(presenter.context, baseBean) == null) {
            if (!presenter.handleRequestWithCallback(baseBean.getCode(), callback)) {
                // Reached only when handleRequestWithCallback returns false, so handled codes
                // produce no second failure report.
                if (callback != null) {
                    callback.onFailure(new String[]{baseBean.getMessage()});
                }
            }
        } else {
            if (callback != null) {
                // Success carries a null result and no params, and the callback runs before the
                // save, so a callback that throws skips saveIndex.
                callback.onSuccess(null, new Object[0]);
            }
            AppUtils2.saveIndex(presenter.prefsStore, page);
        }
    }

    public void requestAppUpdate(int versionCode, String versionName, ResponseListener listener) throws JSONException {
        // The body starts from UiHelper.requestJson with the account values and gains the two
        // version keys; a JSONException from put propagates to the caller before anything is sent.
        JSONObject body = UiHelper.requestJson(context, primaryValue, secondaryValue);
        body.put(Constants.KEY_VERSION_CODE, versionCode);
        body.put(Constants.KEY_VERSION_NAME, versionName);
        serverRequester.requestData(ApiUrlProvider.randomApiUrl() + Constants.PATH_APP_UPDATE, body.toString(), listener);
    }
}
