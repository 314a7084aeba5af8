/*
 * Adapts a ResponseCallback5 reply for AccountManager. A success goes to
 * AccountManager.handleBindResponse with false as its last argument. A failure sends one message
 * to the ResultCallback4, if there is one.
 */
package com.jallalor.jizhang.mymoney;

import android.text.TextUtils;

import com.jallalor.jizhang.mymoney.enti.ResponseBaseBean;

public class ResponseCallback4 implements ResponseCallback5 {
    public final AccountManager owner;
    public final ResultCallback4 resultCallback;

    public ResponseCallback4(AccountManager accountManager, ResultCallback4 resultCallback4) {
        this.owner = accountManager;
        this.resultCallback = resultCallback4;
    }

    @Override
    public void onResponse(ResponseBaseBean responseBaseBean) {
        AccountManager.handleBindResponse(this.owner, responseBaseBean, this.resultCallback, false);
    }

    @Override
    public void onFailure(String str, String str2, Exception exc) {
        // A non-empty str2 is preferred over str, so the message passed on is str2 when present
        // and str otherwise.
        String str3 = !TextUtils.isEmpty(str2) ? str2 : str;
        ResultCallback4 resultCallback4 = this.resultCallback;
        if (resultCallback4 != null) {
            resultCallback4.onFailure(new String[]{str3});
        }
    }
}
