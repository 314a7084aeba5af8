package com.jallalor.jizhang.mymoney;

import android.content.Context;

import com.jallalor.jizhang.mymoney.enti.CategoryBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The category calls: upload the unsynced local categories of a type, fetch a type's categories,
 * and post one category to an enable, disable or delete path.
 */
public class CategoryApi extends ServerDataLoader {

    public CategoryApi(Context context) {
        super(context);
    }

    /**
     * json is the local list written by CategoryBeanSerializer. The answer's KEY_DATA_LIST gives
     * each uploaded row's localId, id and updateId.
     */
    public void upload(int type, String account, String token, String json, ResponseCallback5 listener)
            throws JSONException {
        String url = ApiUrlProvider.randomApiUrl() + Constants.CATEGORY_UPLOAD_PATH;
        JSONObject body = UiHelper.requestJson(appContext, account, token);
        body.put(Constants.KEY_TYPE, type);
        body.put(Constants.KEY_DATA_LIST, new JSONArray(json));
        requestData(url, body.toString(), account, token, listener);
    }

    /**
     * The answer holds the shown categories under CATEGORY_LIST_KEY and the disabled ones under
     * SUB_CATEGORY_LIST_KEY.
     */
    public void fetch(int type, String account, String token, ResponseCallback5 listener) throws JSONException {
        String url = ApiUrlProvider.randomApiUrl() + Constants.CATEGORY_LIST_PATH;
        JSONObject body = UiHelper.requestJson(appContext, account, token);
        body.put(Constants.KEY_TYPE, type);
        requestData(url, body.toString(), account, token, listener);
    }

    public void postCategory(String url, String account, String token, CategoryBean bean, ResponseCallback5 listener)
            throws JSONException {
        JSONObject body = UiHelper.requestJson(appContext, account, token);
        body.put(Constants.KEY_ID, bean.getId());
        body.put(Constants.KEY_TYPE, bean.getType());
        body.put(Constants.KEY_ICON_ID, bean.getIconId());
        requestData(url, body.toString(), account, token, listener);
    }

    public void deleteCategory(String account, String token, CategoryBean bean, ResponseCallback5 listener)
            throws JSONException {
        postCategory(ApiUrlProvider.randomApiUrl() + Constants.DELETE_CATEGORY_PATH, account, token, bean, listener);
    }
}
