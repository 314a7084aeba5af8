/*
 * Copies one bill's fields into a JSON request body that the caller passes in. The server calls
 * come from ServerDataLoader, which the constructor sets up with the context.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Context;

import com.jallalor.jizhang.mymoney.enti.BillBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts one bill to the server. The bill travels under the keys BillBeanSerializer uses for the
 * upload of unsynced bills.
 */
public class BillApi extends ServerDataLoader {

    public BillApi(Context context) {
        super(context);
    }

    public void putBill(JSONObject body, BillBean bean) throws JSONException {
        // The id goes into the body only when the bill has one, so a bill the server has never
        // seen is sent without it.
        if (!android.text.TextUtils.isEmpty(bean.getId())) {
            body.put(Constants.KEY_ID, bean.getId());
        }
        body.put(Constants.KEY_CATEGORY_ID, bean.getCategoryId());
        body.put(Constants.KEY_ICON_ID, bean.getIconId());
        body.put(Constants.KEY_TYPE, bean.getType());
        body.put(Constants.KEY_AMOUNT, bean.getAmount());
        body.put(Constants.KEY_SOURCE, bean.getSource());
        body.put(Constants.KEY_MEMO, bean.getMemo());
        body.put(Constants.KEY_BILL_DATE, bean.getBillDate());
        body.put(Constants.KEY_BILL_YEAR, bean.getBillYear());
        body.put(Constants.KEY_BILL_MONTH, bean.getBillMonth());
        body.put(Constants.KEY_DAY_OF_WEEK, bean.getDayOfWeek());
        body.put(Constants.KEY_WEEK_OF_YEAR, bean.getWeekOfYear());
        body.put(Constants.KEY_LOCAL_ID, bean.getLid());
        // The update time is taken from BillTypeUtils.getUpdateTime, not read straight from a
        // field of the bill.
        body.put(Constants.KEY_UPDATE_TIME, BillTypeUtils.getUpdateTime(bean));
        body.put(Constants.KEY_LOCAL_CID, bean.getLocalCid());
        body.put(Constants.KEY_IS_CUSTOM, bean.isCustom());
        // The category name travels in r1.
        body.put(Constants.KEY_CATEGORY_NAME, bean.getR1());
        // The bill's del value is sent under the status key.
        body.put(Constants.KEY_STATUS, bean.getDel());
    }
}
