/*
 * Adapts a network response callback to a ResultCallback4. Parsed responses go through
 * UiHelper.dispatchResult with the account manager's context. Failures collapse into one string
 * passed to onFailure.
 */
package com.jallalor.jizhang.mymoney;

import android.text.TextUtils;

import com.jallalor.jizhang.mymoney.enti.ResponseBaseBean;

public class ResponseCallbackAdapter4 implements ResponseCallback5 {

    public final ResultCallback4 callback;
    public final AccountManager accountManager;

    public ResponseCallbackAdapter4(AccountManager accountManager,
                                    ResultCallback4 callback) {
        this.accountManager = accountManager;
        this.callback = callback;
    }

    @Override
    public void onResponse(ResponseBaseBean bean) {
        // The flag is passed as true, so a failure with code 3004 shows the app's own message
        // string rather than the server's.
        UiHelper.dispatchResult(bean, this.callback, accountManager.context, true);
    }

    @Override
    public void onFailure(String errCode, String errMsg, Exception exc) {
        ResultCallback4 callback = this.callback;
        String result;
        // The error message takes priority over the code. For example, ("500", "") sends "500",
        // while ("500", "timeout") sends "timeout". The exception is not forwarded.
        if (!TextUtils.isEmpty(errMsg)) {
            result = errMsg;
        } else {
            result = errCode;
        }
        // A null callback makes the failure a no-op.
        if (callback != null) {
            callback.onFailure(result);
        }
    }
}
