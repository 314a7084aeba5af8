/*
 * Handles the server reply to a budget query. The response data is parsed into a BudgetBean, the
 * balance of the budget held by this handler is recomputed, the result is written to the local
 * database when allowed, and the budget is reported to the callback. The host presenter supplies
 * the context, the DAO and a shared handler for response codes of replies without data. Every
 * callback call is null-guarded, so a null callback only skips reporting.
 */
package com.jallalor.jizhang.mymoney;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jallalor.jizhang.mymoney.enti.BudgetBean;
import com.jallalor.jizhang.mymoney.enti.ResponseBaseBean;

public class BudgetResponseHandler2 implements ResponseCallback5 {
    public final BudgetBean budget;
    public final ResultCallback4 callback;
    public final ManagedPresenter host;

    public BudgetResponseHandler2(ManagedPresenter host, BudgetBean budget, ResultCallback4 callback) {
        this.host = host;
        this.budget = budget;
        this.callback = callback;
    }

    @Override
    public void onResponse(ResponseBaseBean response) {
        ManagedPresenter host = this.host;
        BudgetBean budget = this.budget;
        ResultCallback4 callback = this.callback;
        // extractData gives null when the reply carries no usable data, and that case falls to the
        // code check at the end.
        JsonObject data = UiHelper.extractData(host.context, response);
        if (data != null) {
            try {
                BudgetBean bean = new Gson().fromJson(data, BudgetBean.class);
                // A null parse result is reported as a failure with an empty message array, and
                // nothing is written.
                if (bean == null) {
                    if (callback != null) {
                        callback.onFailure(new String[0]);
                    }
                    return;
                }
                // The balance becomes the server's pay amount combined with the local budget
                // through AppUtils2.calcBalance.
                budget.setBalance(AppUtils2.calcBalance(bean.getPay(), budget.getBudget()));
                BudgetDao dao = host.budgetDao;
                // Writes only when the database is open, the uid passes the phone-format check and
                // the type passes AppUtils2.isOneToFour.
                if (!(dao.db == null) && StringUtils2.isPhoneFormat(budget.getUid()) && AppUtils2.isOneToFour(budget.getType())) {
                    AppUtils2.updateBudget(dao.db, budget);
                }
                // The callback gets the local budget object, now holding the new balance, not the
                // parsed bean.
                if (callback != null) {
                    callback.onSuccess(budget, new Object[0]);
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (callback != null) {
                    callback.onError(e);
                }
            }
        } else if (!host.handleRequestWithCallback(response.getCode(), callback) && callback != null) {
            callback.onFailure(response.getMessage());
        }
    }

    @Override
    public void onFailure(String message, String extra, Exception error) {
        ResultCallback4 callback = this.callback;
        if (callback != null) {
            // The extra text wins when non-empty, e.g. message "timeout" with extra "" reports
            // "timeout".
            callback.onFailure(!TextUtils.isEmpty(extra) ? extra : message);
        }
    }
}
