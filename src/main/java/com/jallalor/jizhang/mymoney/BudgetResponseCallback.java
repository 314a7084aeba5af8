/*
 * Handles the answer to a budget request made through a ManagedPresenter. When
 * UiHelper.extractData yields data, the budget is written to the presenter's cacheStore and the
 * caller is told of success with no payload. Otherwise the error code goes to handleErrorCode
 * first, and only then to the callback's onFailure. The callback may be null.
 */
package com.jallalor.jizhang.mymoney;

import android.text.TextUtils;

import com.jallalor.jizhang.mymoney.enti.BudgetBean;
import com.jallalor.jizhang.mymoney.enti.ResponseBaseBean;

public class BudgetResponseCallback implements ResponseCallback5 {

    public final BudgetBean budget;
    public final ResultCallback4 callback;
    public final ManagedPresenter presenter;


    public BudgetResponseCallback(ManagedPresenter presenter, BudgetBean data, ResultCallback4 callback) {
        this.presenter = presenter;
        this.budget = data;
        this.callback = callback;
    }

    @Override
    public void onResponse(ResponseBaseBean bean) {
        ManagedPresenter p = this.presenter;
        BudgetBean mb = this.budget;
        ResultCallback4 c = this.callback;

        // A null result counts as a failed response, whatever the response's code.
        Object result = UiHelper.extractData(p.context, bean);

        if (result == null) {
            // The server message reaches the callback only when handleErrorCode returns false for
            // the code.
            if (!p.handleErrorCode(bean.getCode(), c)) {
                String failureMsg = bean.getMessage();
                if (c != null) c.onFailure(failureMsg);
            }
        } else {
            boolean saved = p.cacheStore.saveBudget(mb);
            // A save that reports false is tried once more. Success is reported whether or not the
            // second try succeeds.
            if (!saved) p.cacheStore.saveBudget(mb);
            if (c != null) c.onSuccess(null, new Object[0]);
        }
    }

    @Override
    public void onFailure(String code, String message, Exception e) {
        ResultCallback4 c = this.callback;
        // An empty or null message falls back to the code, e.g. code "500" with message "" gives
        // "500".
        String errMsg = TextUtils.isEmpty(message) ? code : message;

        if (c != null) c.onFailure(errMsg);
    }
}
