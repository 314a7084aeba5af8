/*
 * Listener for a paged bill request. On completion or failure it calls requester.requestBills
 * again with the same page, size and refresh flag, and with the fifth argument set to true. A
 * response goes to BillApiImpl.handleSuccess. The stored parameters are final, so every repeated
 * request uses the original page and size.
 */
package com.jallalor.jizhang.mymoney;

import android.text.TextUtils;

import com.jallalor.jizhang.mymoney.enti.ResponseBaseBean;

public class RetryRequestCallback implements ResponseListener {
    public final BillApiImpl requester;
    public final int pageNo;
    public final int pageSize;
    public final boolean forceRefresh;
    public final ResultCallback4 callback;

    public RetryRequestCallback(BillApiImpl requester, int pageNo, int pageSize, boolean forceRefresh, ResultCallback4 callback) {
        this.requester = requester;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.forceRefresh = forceRefresh;
        this.callback = callback;
    }

    @Override
    public void onComplete() {
        // On completion the last argument is the requester's cacheEnabled, while onFailure passes
        // the chosen error text in that position.
        requester.requestBills(pageNo, pageSize, forceRefresh, callback, true, requester.cacheEnabled);
    }

    @Override
    public void onResponse(ResponseBaseBean response) {
        BillApiImpl.handleSuccess(requester, response, pageNo, pageSize, forceRefresh, callback);
    }

    @Override
    public void onFailure(String responseBody, String s, Exception e) {
        // The error text is used unless it is null or empty, in which case the response body is
        // passed.
        String finalBody = TextUtils.isEmpty(s) ? responseBody : s;
        this.requester.requestBills(this.pageNo, this.pageSize, this.forceRefresh, this.callback, true, finalBody);
    }

    @Override
    public void onError(Exception exception) {
        ErrorHandler2.handle(this, exception);
    }
}
