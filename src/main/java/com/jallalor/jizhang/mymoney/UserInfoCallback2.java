/*
 * Adapts a user-info response to a ResultCallback4. A response with data is parsed by Gson into a
 * UserBean and passed to onSuccess with no extras. A response without data goes first to
 * accountManager.handleRequestWithCallback, and its message goes to onFailure only if that call
 * returns false. Transport failures reach onFailure as one string, and exceptions go to
 * ErrorHandler2. Each direct call on the callback is guarded against null.
 */
package com.jallalor.jizhang.mymoney;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jallalor.jizhang.mymoney.enti.ResponseBaseBean;
import com.jallalor.jizhang.mymoney.enti.UserBean;

public class UserInfoCallback2 implements ResponseListener {
    public final AccountManager accountManager;
    public final ResultCallback4 callback;

    public UserInfoCallback2(AccountManager accountManager,
                              ResultCallback4 callback) {
        this.accountManager = accountManager;
        this.callback = callback;
    }

    @Override
    public void onComplete() {
        if (callback != null) {
            callback.onComplete();
        }
    }

    @Override
    public void onResponse(ResponseBaseBean successBody) {
        JsonObject data = UiHelper.extractData(accountManager.context, successBody);
        if (data == null) {
            // A true result means the code was dealt with by the account manager, so no failure is
            // sent from this method.
            if (!accountManager.handleRequestWithCallback(successBody.getCode(), callback)) {
                String[] messages = {successBody.getMessage()};
                if (callback != null) {
                    callback.onFailure(messages);
                }
            }
        } else {
            Gson gson = new Gson();
            try {
                // A parse failure is reported through onError, and onSuccess is not called.
                UserBean user = (UserBean) gson.fromJson(data, new UserBeanTypeToken(accountManager).getType());
                Object[] extras = new Object[0];
                if (callback != null) {
                    callback.onSuccess(user, extras);
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (callback != null) {
                    callback.onError(e);
                }
            }
        }
    }

    @Override
    public void onFailure(String code, String errorBody, Exception ex) {
        if (callback != null) {
            // errorBody takes precedence over code. For example, code "E1" with a null errorBody
            // sends "E1".
            String msg = TextUtils.isEmpty(errorBody) ? code : errorBody;
            callback.onFailure(msg);
        }
    }

    @Override
    public void onError(Exception e) {
        ErrorHandler2.handleException(this, e);
    }
}
