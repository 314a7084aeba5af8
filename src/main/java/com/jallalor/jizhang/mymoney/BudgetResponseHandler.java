/*
 * Handles the server reply to a budget save. It parses the returned budget to take its id, stores
 * the local budget through the presenter's budget DAO, refreshes pay and balance from the stored
 * row, and reports the budget to the callback. Transport failures and replies without data go to
 * onFailure with a single message string. Parse or storage exceptions go to onError. A null
 * callback is skipped in every path.
 */
package com.jallalor.jizhang.mymoney;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jallalor.jizhang.mymoney.enti.BudgetBean;
import com.jallalor.jizhang.mymoney.enti.ResponseBaseBean;

public class BudgetResponseHandler implements ResponseListener {

    public final BudgetBean budget;
    public final ResultCallback4 resultCallback;
    public final ManagedPresenter repository;

    public BudgetResponseHandler(ManagedPresenter repository, BudgetBean budget, ResultCallback4 resultCallback) {
        this.repository = repository;
        this.budget = budget;
        this.resultCallback = resultCallback;
    }

    @Override
    public void onResponse(ResponseBaseBean responseBean) {
        ManagedPresenter repository = this.repository;
        BudgetBean budget = this.budget;
        ResultCallback4 resultCallback = this.resultCallback;
        JsonObject jsonObject = UiHelper.extractData(repository.context, responseBean);
        // With no usable JSON, handleCode gets the first chance. onFailure receives the response
        // message only if handleCode returns false.
        if (jsonObject == null) {
            if (!repository.handleRequestWithCallback(responseBean.getCode(), resultCallback)) {
                String message = responseBean.getMessage();
                String[] params = new String[]{message};
                if (resultCallback != null) {
                    resultCallback.onFailure(params);
                }
            }
            return;
        }
        Gson gson = new Gson();
        try {
            BudgetBean budgetEqu = gson.fromJson(jsonObject, BudgetBean.class);
            String pay = ErrorMessages.DEFAULT_TEXT;
            String balance = ErrorMessages.DEFAULT_TEXT;
            // Only the id is taken from the parsed reply. The local pay and balance are saved
            // first so they can be restored if both inserts fail. If the reply parses to null,
            // they stay DEFAULT_TEXT and the id is not set.
            if (budgetEqu != null) {
                pay = budget.getPay();
                balance = budget.getBalance();
                budget.setId(budgetEqu.getId());
            }

            long budgetLid = repository.budgetDao.insertBudget(budget);
            // A positive row id means the insert stored a row. The budget takes it as lid and is
            // re-read, so pay and balance match what the DAO stored.
            if (AppUtils2.isPositiveLong(budgetLid)) {
                budget.setLid(budgetLid);
                BudgetBean reloadBudget = repository.budgetDao.queryBudget(budget);
                // If the re-read finds nothing, the budget is reported as sent, with its new lid.
                if (reloadBudget == null) {
                    if (resultCallback != null) {
                        resultCallback.onSuccess(budget);
                    }
                    return;
                }
                budget.setPay(reloadBudget.getPay());
                budget.setBalance(reloadBudget.getBalance());
            } else {
                // On a non-positive id the insert is tried once more. If that also fails, pay and
                // balance fall back to the values saved above.
                long saveBudget = repository.budgetDao.insertBudget(budget);
                if (AppUtils2.isPositiveLong(saveBudget)) {
                    budget.setLid(saveBudget);
                } else {
                    budget.setPay(pay);
                    budget.setBalance(balance);
                }
            }
            if (resultCallback != null) {
                resultCallback.onSuccess(budget);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (resultCallback != null) {
                resultCallback.onError(e);
            }
        }
    }

    @Override
    public void onFailure(String url, String responseBody, Exception exception) {
        // The response body is the preferred message. The url is used when the body is null or
        // empty.
        String message = !TextUtils.isEmpty(responseBody) ? responseBody : url;
        String[] params = new String[]{message};
        if (resultCallback != null) {
            resultCallback.onFailure(params);
        }
    }
}
