/*
 * Passes account bind responses to AccountManager.handleBindResponse with the flag true. Failures
 * and completion go on to the ResultCallback4 when one is set, and errors go to the shared error
 * handler.
 */
package com.jallalor.jizhang.mymoney;

import android.text.TextUtils;

import com.jallalor.jizhang.mymoney.enti.ResponseBaseBean;

public class ResultCallback7 implements CommodityListener {
    public final AccountManager helper;
    public final ResultCallback4 callback;

    public ResultCallback7(AccountManager helper, ResultCallback4 callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public void onResponse(ResponseBaseBean responseBase) {
        AccountManager.handleBindResponse(this.helper, responseBase, this.callback, true);
    }

    @Override
    public void onFailure(String code, String message, Exception error) {
        // An empty or null message falls back to the code, so the failure always carries one
        // string.
        String[] args = new String[]{TextUtils.isEmpty(message) ? code : message};
        if (null != this.callback) this.callback.onFailure(args);
    }

    @Override
    public void onError(Exception error) {
        ErrorHandlerUtil.handleError(this, error);
    }

    @Override
    public void onComplete() {
        if (null != this.callback) this.callback.onComplete();
    }
}
