package com.jallalor.jizhang.mymoney;

import android.content.Context;

import com.jallalor.jizhang.mymoney.enti.BudgetBean;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The month totals and the budget the mine tab asks the server for when none is stored locally.
 * The account and token travel in the common body and as headers.
 */
public class MineApi extends ServerDataLoader {
    public static final String PATH_MONTH_TOTAL = "bill/monthTotal";
    public static final String PATH_MONTH_BUDGET = "budget/month";
    public static final String PATH_SAVE_BUDGET = "budget/save";

    public MineApi(Context context) {
        super(context);
    }

    /**
     * The pay, income and balance of one month: a DateTotalBill.
     */
    public void fetchBill(String uid, String token, int year, int month, ResponseCallback5 listener)
            throws JSONException {
        requestData(ApiUrlProvider.randomApiUrl() + PATH_MONTH_TOTAL, monthBody(uid, token, year, month),
                uid, token, listener);
    }

    /**
     * The budget of one month: a BudgetBean, or code 1001 when none is set.
     */
    public void fetchBudget(String uid, String token, int year, int month, ResponseCallback5 listener)
            throws JSONException {
        requestData(ApiUrlProvider.randomApiUrl() + PATH_MONTH_BUDGET, monthBody(uid, token, year, month),
                uid, token, listener);
    }

    /**
     * Sets the budget of one month (new when it has no id): the saved BudgetBean.
     */
    public void saveBudget(String uid, String token, BudgetBean budget, ResponseCallback5 listener)
            throws JSONException {
        JSONObject body = new JSONObject(monthBody(uid, token, budget.getYear(), budget.getMonth()));
        body.put(Constants.KEY_ID, budget.getId());
        body.put(Constants.KEY_TYPE, budget.getType());
        body.put(Constants.KEY_AMOUNT, budget.getBudget());
        requestData(ApiUrlProvider.randomApiUrl() + PATH_SAVE_BUDGET, body.toString(), uid, token, listener);
    }

    public final String monthBody(String uid, String token, int year, int month) throws JSONException {
        JSONObject body = UiHelper.requestJson(appContext, uid, token);
        body.put(Constants.KEY_BILL_YEAR, year);
        body.put(Constants.KEY_BILL_MONTH, month);
        return body.toString();
    }
}
