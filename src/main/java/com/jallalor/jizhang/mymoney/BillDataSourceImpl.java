package com.jallalor.jizhang.mymoney;

import android.content.Context;
import android.text.TextUtils;

import com.jallalor.jizhang.mymoney.enti.BillBean;

import net.sqlcipher.database.SQLiteDatabase;

import org.json.JSONObject;

/**
 * The keypad's bills of the logged-in user (primaryValue, token in secondaryValue): the local
 * table first, then the server. AmountInputPanel adds bills through its fields; updateBill edits
 * one the same way.
 */
public class BillDataSourceImpl extends SettingsHelper implements BillDataSource {
    public BillDbHelper database;
    public BillApi billApi;

    public BillDataSourceImpl(Context context) {
        super(context);
        database = new BillDbHelper(this.context);
        billApi = new BillApi(this.context);
    }

    /**
     * Rewrites the local row (marked unsynced until the server answers), then posts the bill.
     */
    public void updateBill(BillBean bill, ResultCallback4 callback) {
        if (!StringUtils2.isPhoneFormat(primaryValue) || TextUtils.isEmpty(secondaryValue)) {
            callback.onFailure(titleText);
            return;
        }
        bill.setUserId(primaryValue);
        bill.setuTime(System.currentTimeMillis());
        boolean updated = false;
        SQLiteDatabase db = database.database;
        Object[] selection = AppUtils2.billSelection(bill);
        if (db != null && selection != null) {
            updated = SqlCipherHelper.updateRows(db, BillColumns.TABLE_BILL,
                    AppUtils2.billValues(bill, BillColumns.SYNC_FLAG), (String[]) selection[0], (String[]) selection[1]);
        }
        try {
            String url = ApiUrlProvider.randomApiUrl() + ApiPaths.UPDATE_BILL;
            JSONObject body = UiHelper.requestJson(billApi.appContext, primaryValue, secondaryValue);
            billApi.putBill(body, bill);
            billApi.requestData(url, body.toString(), primaryValue, secondaryValue,
                    new AddBillResponseHandler(this, bill, updated, callback));
        } catch (Exception e) {
            e.printStackTrace();
            callback.onError(e);
        }
    }
}
