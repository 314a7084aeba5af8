/*
 * Reports the upload outcome to the host: host.succeed once the returned ids are written back, and
 * host.fail for onComplete, a failed request, a response without data, or any exception while
 * parsing or updating.
 */
package com.jallalor.jizhang.mymoney;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.jallalor.jizhang.mymoney.enti.BillBean;
import com.jallalor.jizhang.mymoney.enti.ResponseBaseBean;
import com.jallalor.jizhang.mymoney.enti.SyncResNewBean;

import net.sqlcipher.database.SQLiteDatabase;

import java.util.List;

/**
 * Answer to the upload of unsynced bills: KEY_DATA_LIST gives each uploaded bill's localId with
 * its server id and updateId, which the local row takes; the row then counts as synced.
 */
public class UploadCallback implements ResponseListener {
    public final MessageHandlerHost host;
    public final List<BillBean> bills;

    public UploadCallback(MessageHandlerHost host, List<BillBean> bills) {
        this.host = host;
        this.bills = bills;
    }

    @Override
    public void onComplete() {
        host.fail();
    }

    @Override
    public void onResponse(ResponseBaseBean response) {
        JsonObject data = UiHelper.extractData(host.context, response);
        if (data == null) {
            host.fail();
            return;
        }
        try {
            JsonArray array = data.getAsJsonArray(Constants.KEY_DATA_LIST);
            // An empty or missing list gives null, so no row is updated, yet host.succeed still
            // runs below.
            List<SyncResNewBean> results = JsonArrayUtil.isEmptyArray(array) ? null
                    : new Gson().<List<SyncResNewBean>>fromJson(array, new TypeToken<List<SyncResNewBean>>() {
                    }.getType());
            SQLiteDatabase db = host.billDao.database;
            // Without a database the rows are skipped as well, and the upload still counts as a
            // success.
            if (results != null && db != null) {
                // Each result is checked against every bill, so a localId shared by two bills
                // updates both; a null result or bill is passed over.
                for (SyncResNewBean result : results) {
                    for (BillBean bill : bills) {
                        if (result != null && bill != null && bill.getLid() == result.getLid()) {
                            bill.setId(result.getId());
                            bill.setRid(result.getUpdateId());
                            // The server ids are set on the bill before the write, so the updated
                            // row carries them along with the synced flag.
                            AppUtils2.updateBillSync(db, bill, true);
                        }
                    }
                }
            }
            host.succeed();
        } catch (Exception e) {
            e.printStackTrace();
            host.fail();
        }
    }

    @Override
    public void onFailure(String code, String message, Exception e) {
        host.fail();
    }
}
