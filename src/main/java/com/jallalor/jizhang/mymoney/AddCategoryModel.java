/*
 * Serializes the category as a one-element JSON list and sends it with apiClient.upload. The
 * answer's dataList must start with an entry whose id is positive; that id goes into the bean
 * before saveLocal writes the row, an update on edit or an insert on a new category. Each outcome
 * goes to the ResultCallback4 through onSuccess, onFailure, onError or onComplete.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.jallalor.jizhang.mymoney.enti.CategoryBean;
import com.jallalor.jizhang.mymoney.enti.CategoryBeanSerializer;
import com.jallalor.jizhang.mymoney.enti.ResponseBaseBean;
import com.jallalor.jizhang.mymoney.enti.SyncResBean;

import java.util.Collections;
import java.util.List;

/**
 * Saves a custom category: first on the server (the category upload, which gives a new one its
 * id), then in the local table with that id, so the row counts as synced. No answer from the
 * server ends in the callback's onComplete.
 */
public class AddCategoryModel extends BillApiImpl {

    public AddCategoryModel(Context context) {
        super(context);
    }

    public void saveCategory(CategoryBean bean, boolean isEdit, ResultCallback4 callback) {
        // Nothing is sent unless primaryValue has phone format, secondaryValue is non-empty and
        // the category database is open; otherwise titleText is the failure message.
        if (!StringUtils2.isPhoneFormat(primaryValue) || TextUtils.isEmpty(secondaryValue)
                || categoryDao.database == null) {
            callback.onFailure(new String[]{titleText});
            return;
        }
        try {
            // The serializer is registered for the whole type hierarchy, so subclasses of
            // CategoryBean are written the same way.
            String json = new GsonBuilder().registerTypeHierarchyAdapter(CategoryBean.class, new CategoryBeanSerializer())
                    .create().toJson(Collections.singletonList(bean));
            apiClient.upload(bean.getType(), primaryValue, secondaryValue, json, new ResponseListener() {
                        @Override
                        public void onComplete() {
                            callback.onComplete();
                        }

                        @Override
                        public void onFailure(String error, String param, Exception exception) {
                            // The second argument is preferred as the message; the first is used
                            // only when the second is empty.
                            callback.onFailure(!TextUtils.isEmpty(param) ? param : error);
                        }

                        @Override
                        public void onResponse(ResponseBaseBean response) {
                            JsonObject data = UiHelper.extractData(context, response);
                            if (data == null) {
                                // When handleRequestWithCallback does not handle the code itself,
                                // the server's message becomes the failure.
                                if (!handleRequestWithCallback(response.getCode(), callback)) {
                                    callback.onFailure(new String[]{response.getMessage()});
                                }
                                return;
                            }
                            List<SyncResBean> synced = new Gson().fromJson(
                                    data.getAsJsonArray(Constants.KEY_DATA_LIST), new SyncResBeanListToken().getType());
                            // An empty list or a first id that is not positive ends as a failure
                            // with no message; an answer whose first id is 0 is refused here, and
                            // nothing is stored locally.
                            if (CollectionUtil.isEmptyCollection(synced) || !AppUtils2.isPositiveInt(synced.get(0).getId())) {
                                callback.onFailure(new String[0]);
                                return;
                            }
                            // The server's id is set first, so the local row stores it and counts
                            // as synced.
                            bean.setId(synced.get(0).getId());
                            if (saveLocal(bean, isEdit)) {
                                callback.onSuccess(bean, new Object[0]);
                            } else {
                                callback.onFailure(new String[0]);
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            // Only throws while serializing or starting the upload land here; throws inside the
            // listener's callbacks are not caught by this block.
            callback.onError(e);
        }
    }

    public final boolean saveLocal(CategoryBean bean, boolean isEdit) {
        if (isEdit) {
            return categoryDao.updateCategory(primaryValue, bean);
        }
        // A positive row id becomes the bean's lid, for example 17 gives lid 17; 0 or a negative
        // value means the insert failed and the call reports false.
        long lid = DbUtil.insertCategory(categoryDao.database, primaryValue, bean);
        if (lid > 0) {
            bean.setLid((int) lid);
        }
        return lid > 0;
    }
}
