/*
 * Forwards AccountManager server results to a ResultCallback4: responses go to
 * AccountManager.handleLogoutResponse with true, exceptions to ErrorHandler2.handle with this
 * adapter, and failure and completion to the callback.
 */
package com.jallalor.jizhang.mymoney;

import android.text.TextUtils;

import com.jallalor.jizhang.mymoney.enti.ResponseBaseBean;

/**
 * Adapts server callbacks to ResultCallback4; a null callback is skipped except in onResponse,
 * which always delegates.
 */
public class ServerCallbackAdapter implements CommodityListener {
    public final ResultCallback4 callback;
    public final AccountManager owner;

    public ServerCallbackAdapter(AccountManager owner, ResultCallback4 callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onError(Exception exc) {
        ErrorHandler2.handle(this, exc);
    }

    @Override
    public void onFailure(String str, String str2, Exception exc) {
        ResultCallback4 callback = this.callback;
        // Takes str2 when non-empty, otherwise str, as the only message; the exception is not
        // passed on.
        String[] messages = {!TextUtils.isEmpty(str2) ? str2 : str};
        if (callback != null) {
            callback.onFailure(messages);
        }
    }

    @Override
    public void onComplete() {
        ResultCallback4 callback = this.callback;
        if (callback != null) {
            callback.onComplete();
        }
    }

    @Override
    public void onResponse(ResponseBaseBean responseBaseBean) {
        AccountManager.handleLogoutResponse(this.owner, responseBaseBean, this.callback, true);
    }
}
