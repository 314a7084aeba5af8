/*
 * Takes the data object from a server response, parses its data-list array with Gson into sync
 * result beans, and passes them to DbUtil.updateSyncedCategories on the CategoryDao's SQLCipher
 * database and table. A missing data object is routed to ErrorHandler with the response code.
 * Errors go to ErrorHandler2, while onComplete and onFailure do nothing.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jallalor.jizhang.mymoney.enti.ResponseBaseBean;

import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * 将请求结果写入本地数据库的回调
 */
public final class CacheSaveCallback implements ResponseListener {
    public final Context context;

    public final CategoryDao cacheTarget;

    public CacheSaveCallback(Context context, CategoryDao cacheTarget) {
        this.context = context;
        this.cacheTarget = cacheTarget;
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onResponse(ResponseBaseBean baseBean) {
        final Context context = this.context;
        final CategoryDao cacheTarget = this.cacheTarget;

        // A null result means the data could not be extracted, so the response code is handed to
        // the error handler instead.
        JsonObject data = UiHelper.extractData(context, baseBean);

        if (data == null) {
            ErrorHandler.handleErrorCode(context, baseBean.getCode(), null);
        } else {
            final JsonArray resultArray = data.getAsJsonArray(
                    Constants.KEY_DATA_LIST);

            // An empty array or an empty parsed list leaves the table untouched, and a null
            // database skips the write silently.
            if (!JsonArrayUtil.isEmptyArray(resultArray)) {
                Gson gson = new Gson();

                try {
                    List list = gson.fromJson(resultArray,
                            new SyncResBeanListToken().getType());

                    if (!CollectionUtil.isEmptyCollection(list)) {
                        SQLiteDatabase db = cacheTarget.database;

                        if (db != null) {
                            DbUtil.updateSyncedCategories(
                                    db, cacheTarget.tableName, list);
                        }
                    }
                } catch (Exception e) {
                    // Parse or write failures are only printed, so this callback does not throw
                    // back into the caller.
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onError(Exception e) {
        ErrorHandler2.onFailure(this, e);
    }

    @Override
    public void onFailure(String s, String s1, Exception e) {
    }

}
