/*
 * Runs the account requests (login, registration, binding extra info, binding this device to a
 * user) through one ServerApiClient and turns each server reply into calls on a ResultCallback4.
 * Each request passes an anonymous ResponseListener. Its onResponse runs UiHelper.extractData, and
 * a null result means the server refused the request. The reply code is then checked against a few
 * special values, handleRequestWithCallback may consume it, and otherwise the server message goes
 * to onFailure. primaryValue, secondaryValue, titleText, hintText and context are inherited, and
 * register refreshes them through reload before it validates. The static handlers for bind, logout
 * and list replies follow the same pattern, and the logout handler can also remove the user's
 * local rows from the SQLCipher database.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jallalor.jizhang.mymoney.enti.LoginResBean;
import com.jallalor.jizhang.mymoney.enti.ResponseBaseBean;

import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

public class AccountManager extends SettingsHelper implements MessageDataSource {
    /**
     * Created in initClients by both constructors; every request in this class goes through it.
     */
    public ServerApiClient requestClient;
    /**
     * Read once from settings under KEY_CONFIG during construction and not refreshed afterwards by
     * this class.
     */
    public String configValue;
    /**
     * Set only by the two-argument constructor, so it stays null when the one-argument constructor
     * is used.
     */
    public String tag;
    public int timeoutSeconds = 60;
    public int maxWidth = 200;
    public int maxHeight = 200;

    public AccountManager(Context context) {
        super(context);
        // context is inherited and set by super, which must run first because initClients reads
        // it.
        initClients();
    }

    public AccountManager(Context context, String str) {
        super(context);
        initClients();
        tag = str;
    }

    /**
     * The result arrives asynchronously through resultCallback. An exception thrown while building
     * or sending the request is caught below and reported through onError instead. A null callback
     * is allowed, since every call on it is guarded.
     */
    public void login(String str, String str2, ResultCallback4 resultCallback) {
        try {
            // The host is chosen by randomApiUrl on each call, so consecutive logins may reach
            // different servers; the body comes from buildLoginParams with both credentials.
            this.requestClient.requestData(ApiUrlProvider.randomApiUrl() + Constants.LOGIN_PATH, this.requestClient.buildLoginParams(str, str2).toString(), new ResponseListener() {
                @Override
                public void onComplete() {
                    ResultCallback4 callback = resultCallback;
                    if (callback != null) {
                        callback.onComplete();
                    }
                }


                @Override
                public void onResponse(ResponseBaseBean responseBaseBean) {
                    AccountManager accountManager = AccountManager.this;
                    ResultCallback4 callback = resultCallback;
                    // A null object means the reply carried no usable data, so it is treated as a
                    // failure and parsing is skipped.
                    JsonObject object = UiHelper.extractData(accountManager.context, responseBaseBean);
                    if (object == null) {
                        // Code 101014 is reported with the local string R.string.gn instead of the
                        // server message; every other code passes the server message through.
                        if (responseBaseBean.getCode() == 101014) {
                            String[] messages = {accountManager.context.getResources().getString(R.string.gn)};
                            if (callback != null) {
                                callback.onFailure(messages);
                            }
                        } else {
                            String[] messages = {responseBaseBean.getMessage()};
                            if (callback != null) {
                                callback.onFailure(messages);
                            }
                        }
                        return;
                    }
                    Gson gson = new Gson();
                    try {
                        LoginResBean loginResBean = (LoginResBean) gson.fromJson(object, new LoginResTypeToken(accountManager).getType());
                        // A reply that parses to null or to an empty bean still counts as a
                        // failure and reports hintText, so onSuccess only ever receives a
                        // non-empty LoginResBean.
                        if (loginResBean == null || loginResBean.isEmpty()) {
                            if (callback != null) {
                                callback.onFailure(new String[]{accountManager.hintText});
                            }
                            return;
                        }
                        if (callback != null) {
                            callback.onSuccess(loginResBean, new Object[0]);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (callback != null) {
                            callback.onError(e);
                        }
                    }
                }

                @Override
                public void onFailure(String str, String str2, Exception exc) {
                    ResultCallback4 callback = resultCallback;
                    // Prefers the second message and falls back to the first only when the second
                    // is null or empty; for example, ("timeout", "") reports "timeout".
                    String str3 = str2;
                    if (TextUtils.isEmpty(str3)) {
                        str3 = str;
                    }
                    if (callback != null) {
                        callback.onFailure(new String[]{str3});
                    }
                }

                @Override
                public void onError(Exception exc) {
                    // Transport errors are handed to ErrorHandler2 together with this listener;
                    // this path does not call resultCallback itself.
                    ErrorHandler2.handle(this, exc);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (resultCallback != null) {
                resultCallback.onError(e);
            }
        }
    }

    /**
     * Called by both constructors, so requestClient and configValue are ready before any request
     * method runs.
     */
    public void initClients() {
        requestClient = new ServerApiClient(context);
        // The returned instance is discarded; the call only matters for whatever getInstance does
        // with the context on first use.
        PreferenceStore.getInstance(context);
        configValue = getSettings().getString(Constants.KEY_CONFIG);
    }

    /**
     * Sends only when primaryValue has phone format and secondaryValue is non-empty. Otherwise no
     * request is made and onFailure receives titleText. The two arguments are passed through
     * unchanged as the extra fields.
     */
    public final void bindAccount(String str, String str2, ResultCallback4 resultCallback) {
        if (StringUtils2.isPhoneFormat(primaryValue) && !TextUtils.isEmpty(secondaryValue)) {
            try {
                requestClient.submitOptionalInfo(primaryValue, secondaryValue, str, str2, new ResponseListener() {
                    @Override
                    public void onResponse(ResponseBaseBean responseBaseBean) {
                        // The true flag lets dispatchResult consult the special-code handling as
                        // well as the success and failure paths.
                        UiHelper.dispatchResult(responseBaseBean, resultCallback, AccountManager.this.context, true);
                    }

                    @Override
                    public void onFailure(String str, String str2, Exception exc) {
                        ResultCallback4 callback = resultCallback;
                        String str3 = str2;
                        if (TextUtils.isEmpty(str3)) {
                            str3 = str;
                        }
                        if (callback != null) {
                            callback.onFailure(new String[]{str3});
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                if (resultCallback != null) {
                    resultCallback.onError(e);
                }
            }
            // Returning here keeps the titleText failure below only for the case where validation
            // fails.
            return;
        }
        if (resultCallback != null) {
            resultCallback.onFailure(new String[]{titleText});
        }
    }


    @Override
    public void release() {
        // Passing null clears the handler state kept by JsonArrayUtil; no instance field is
        // touched.
        JsonArrayUtil.clearHandler((Handler) null);
    }

    /**
     * After a login (LoginHelper): ties this device, whose push id goes in every request's common
     * body, to the user id, the token proving the login (LOGIN_INFO_PATH).
     */
    public void bindUser(String id, String token, ResultCallback4 resultCallback) {
        requestClient.submitLoginInfo(id, token, new ResponseCallbackAdapter(this, resultCallback));
    }

    /**
     * reload runs first so that primaryValue reflects the new input before the phone-format check.
     * The second argument is checked for emptiness directly rather than through secondaryValue.
     */
    public void register(String str, String str2, ResultCallback4 resultCallback) {
        reload(str, str2);
        if (StringUtils2.isPhoneFormat(primaryValue) && !TextUtils.isEmpty(str2)) {
            try {
                // The JSON body is built from the app context and both inputs, which are also
                // passed to requestData as separate arguments.
                requestClient.requestData(ApiUrlProvider.randomApiUrl() + Constants.REGISTER_PATH, UiHelper.requestJson(requestClient.appContext, str, str2).toString(), str, str2, new ResponseListener() {
                    @Override
                    public void onComplete() {
                        ResultCallback4 callback = resultCallback;
                        if (callback != null) {
                            callback.onComplete();
                        }
                    }

                    @Override
                    public void onResponse(ResponseBaseBean responseBaseBean) {
                        AccountManager accountManager = AccountManager.this;
                        ResultCallback4 callback = resultCallback;
                        JsonObject object = UiHelper.extractData(accountManager.context, responseBaseBean);
                        if (object == null) {
                            int code = responseBaseBean.getCode();
                            // handleRequestWithCallback returns true when it has already dealt
                            // with the code, and in that case nothing more is reported.
                            if (!accountManager.handleRequestWithCallback(code, callback)) {
                                // Code 1001 without data counts as success with result 2. For
                                // example, a reply with code 1001 and no data produces
                                // onSuccess(2) and no failure.
                                if (code == 1001) {
                                    if (callback != null) {
                                        callback.onSuccess(2, new Object[0]);
                                    }
                                } else {
                                    String[] messages = {responseBaseBean.getMessage()};
                                    if (callback != null) {
                                        callback.onFailure(messages);
                                    }
                                }
                            }
                            return;
                        }
                        try {
                            // A missing KEY_RESULT yields a null element, and the resulting
                            // exception is caught below and reported through onError.
                            Integer value = object.get(Constants.KEY_RESULT).getAsInt();
                            if (callback != null) {
                                callback.onSuccess(value, new Object[0]);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (callback != null) {
                                callback.onError(e);
                            }
                        }
                    }

                    @Override
                    public void onFailure(String str, String str2, Exception exc) {
                        ResultCallback4 callback = resultCallback;
                        String str3 = str2;
                        if (TextUtils.isEmpty(str3)) {
                            str3 = str;
                        }
                        if (callback != null) {
                            callback.onFailure(new String[]{str3});
                        }
                    }

                    @Override
                    public void onError(Exception exc) {
                        ErrorHandler2.handle(this, exc);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                if (resultCallback != null) {
                    resultCallback.onError(e);
                }
            }
            return;
        }
        if (resultCallback != null) {
            resultCallback.onFailure(new String[]{titleText});
        }
    }

    /**
     * Static so that a listener can apply it to a given manager. Code 101015 maps to R.string.cy.
     * The flag z decides whether handleRequestWithCallback is consulted before falling back to the
     * server message. On success the callback receives null.
     */
    public static void handleBindResponse(AccountManager accountManager, ResponseBaseBean responseBaseBean, ResultCallback4 resultCallback, boolean z) {
        if (UiHelper.extractData(accountManager.context, responseBaseBean) == null) {
            int code = responseBaseBean.getCode();
            if (code == 101015) {
                if (resultCallback != null) {
                    resultCallback.onFailure(new String[]{accountManager.context.getResources().getString(R.string.cy)});
                    return;
                }
                return;
            } else if (!z || !accountManager.handleRequestWithCallback(code, resultCallback)) {
                if (resultCallback != null) {
                    resultCallback.onFailure(new String[]{responseBaseBean.getMessage()});
                    return;
                }
                return;
            }
            return;
        }
        if (resultCallback != null) {
            resultCallback.onSuccess(null, new Object[0]);
        }
    }

    /**
     * Without data it reports the failure like the other handlers. With data it first saves state
     * 3 to settings for primaryValue. When z is true it also clears that user's categories, bill
     * rows and budget rows before reporting success with null.
     */
    public static void handleLogoutResponse(AccountManager accountManager, ResponseBaseBean responseBaseBean, ResultCallback4 resultCallback, boolean z) {
        if (UiHelper.extractData(accountManager.context, responseBaseBean) == null) {
            if (!accountManager.handleRequestWithCallback(responseBaseBean.getCode(), resultCallback)) {
                if (resultCallback != null) {
                    resultCallback.onFailure(new String[]{responseBaseBean.getMessage()});
                    return;
                }
                return;
            }
            return;
        }
        // The state is saved before the z check, so both the plain and the clearing path record
        // it.
        ErrorHandler.saveState(accountManager.getSettings(), ErrorHandler.createPrefs(accountManager.context, accountManager.primaryValue), 3);
        if (!z) {
            if (resultCallback != null) {
                resultCallback.onSuccess(null, new Object[0]);
                return;
            }
            return;
        }
        SQLiteDatabase database = AppDatabaseHelper.getInstance(accountManager.context).getDatabase(accountManager.context);
        SQLiteDatabase database1 = AppDatabaseHelper.getInstance(accountManager.context).getDatabase(accountManager.context);
        SQLiteDatabase database2 = AppDatabaseHelper.getInstance(accountManager.context).getDatabase(accountManager.context);
        String str = accountManager.primaryValue;
        // Each cleanup step needs a non-null database and a phone-format primaryValue, so no
        // user-scoped statement runs with an empty or malformed user id.
        if (database != null && StringUtils2.isPhoneFormat(str)) {
            DbUtil.deleteCategoriesByUser(database, str);
        }
        String str2 = accountManager.primaryValue;
        if (database1 != null && StringUtils2.isPhoneFormat(str2)) {
            // The bill and budget tables go through the same formatted statement, keyed by the
            // KEY_USER column and the user id.
            SqlCipherHelper.executeFormatted(database1, BillColumns.TABLE_BILL, Constants.KEY_USER, str2);
        }
        String str3 = accountManager.primaryValue;
        if (database2 != null && StringUtils2.isPhoneFormat(str3)) {
            SqlCipherHelper.executeFormatted(database2, BillColumns.TABLE_BUDGET, Constants.KEY_USER, str3);
        }
        // Success is reported only after all three cleanup steps, so callers see the local data
        // already cleared.
        if (resultCallback != null) {
            resultCallback.onSuccess(null, new Object[0]);
        }
    }

    /**
     * Reads the KEY_LIST array from the reply data and parses it with PointsListTypeToken.
     */
    public static void handleListResponse(AccountManager accountManager, ResponseBaseBean responseBaseBean, ResultCallback4 resultCallback) {
        JsonObject object = UiHelper.extractData(accountManager.context, responseBaseBean);
        if (object == null) {
            if (!accountManager.handleRequestWithCallback(responseBaseBean.getCode(), resultCallback)) {
                if (resultCallback != null) {
                    resultCallback.onFailure(new String[]{responseBaseBean.getMessage()});
                    return;
                }
                return;
            }
            return;
        }
        JsonArray asJsonArray = object.getAsJsonArray(Constants.KEY_LIST);
        // An empty list produces onSuccess(null) instead of an empty List, so callers must handle
        // null.
        if (JsonArrayUtil.isEmptyArray(asJsonArray)) {
            if (resultCallback != null) {
                resultCallback.onSuccess(null, new Object[0]);
                return;
            }
            return;
        }
        Gson gson = new Gson();
        try {
            // A malformed element throws during parsing and is reported through onError, not as a
            // partial list.
            List list = (List) gson.fromJson(asJsonArray, new PointsListTypeToken(accountManager).getType());
            if (resultCallback != null) {
                resultCallback.onSuccess(list, new Object[0]);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (resultCallback != null) {
                resultCallback.onError(e);
            }
        }
    }
}
