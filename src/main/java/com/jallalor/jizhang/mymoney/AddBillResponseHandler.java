package com.jallalor.jizhang.mymoney;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jallalor.jizhang.mymoney.enti.BillBean;
import com.jallalor.jizhang.mymoney.enti.ResponseBaseBean;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * Answer to a posted bill. The server sends the stored bill back (its id, updateId and the points
 * the bill earned); the local row then gets the id and counts as synced. When the post fails but
 * the row is stored locally, the bill counts as saved and the row waits for the next upload.
 */
public class AddBillResponseHandler implements ResponseListener {
    public final BillDataSourceImpl dataSource;
    public final BillBean bean;
    public final boolean inserted;
    public final ResultCallback4 callback;

    public AddBillResponseHandler(BillDataSourceImpl dataSource, BillBean bean, boolean inserted,
                                  ResultCallback4 callback) {
        this.dataSource = dataSource;
        this.bean = bean;
        this.inserted = inserted;
        this.callback = callback;
    }

    @Override
    public void onComplete() {
        keptLocally(new String[0]);
    }

    @Override
    public void onResponse(ResponseBaseBean response) {
        JsonObject data = UiHelper.extractData(dataSource.context, response);
        if (data == null) {
            if (!dataSource.handleRequestWithCallback(response.getCode(), callback)) {
                keptLocally(response.getMessage());
            }
            return;
        }
        try {
            BillBean saved = new Gson().fromJson(data, BillBean.class);
            if (saved != null) {
                bean.setId(saved.getId());
                bean.setRid(saved.getRid());
                bean.setTaskPoints(saved.getTaskPoints());
            }
            SQLiteDatabase db = dataSource.database.database;
            if (inserted && db != null) {
                AppUtils2.updateBillSync(db, bean, true);
            }
            String points = bean.getTaskPoints() > 0 ? String.valueOf(bean.getTaskPoints()) : null;
            if (callback != null) {
                callback.onSuccess(bean, points);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onError(e);
            }
        }
    }

    @Override
    public void onFailure(String code, String message, Exception e) {
        keptLocally(message);
    }

    public final void keptLocally(String... messages) {
        if (callback == null) {
            return;
        }
        if (inserted) {
            callback.onSuccess(bean);
        } else {
            callback.onFailure(messages);
        }
    }
}
