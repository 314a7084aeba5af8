package com.jallalor.jizhang.mymoney;

import android.content.Context;
import android.text.TextUtils;

/**
 * The logged-in user's bill and category data (account in primaryValue, token in
 * secondaryValue): the server calls (service for bills, apiClient for categories) and the local
 * tables (dbHelper for bills, categoryDao for categories).
 */
public class BillApiImpl extends SettingsHelper implements AppCallback {
    public ApiClient service;
    public CategoryApi apiClient;
    public BillDbHelper dbHelper;
    public CategoryDao categoryDao;

    public BillApiImpl(Context context) {
        super(context);
        service = new ApiClient(this.context);
        apiClient = new CategoryApi(this.context);
        dbHelper = new BillDbHelper(this.context);
        categoryDao = new CategoryDao(this.context, primaryValue);
    }

    @Override
    public void reload(String primaryValue, String secondaryValue) {
        super.reload(primaryValue, secondaryValue);
        categoryDao.tableName = this.primaryValue;
    }

    @Override
    public void loadSettings() {
        super.loadSettings();
        categoryDao.tableName = this.primaryValue;
    }

    /**
     * Loads the categories of a bill type (1 expense, 2 income) into the callback: the local
     * table, whose unsynced rows are uploaded, or the server's when the table has none.
     */
    public void setCallback(int type, ResultCallback4 callback) {
        if (!StringUtils2.isPhoneFormat(primaryValue) || TextUtils.isEmpty(secondaryValue)) {
            if (callback != null) {
                callback.onFailure(titleText);
            }
            return;
        }
        AppUtils2.loadCategories(context, type, primaryValue, secondaryValue, categoryDao, apiClient, callback);
    }
}
