package com.jallalor.jizhang.mymoney;

import android.content.Context;

public class DataController extends SettingsHelper {
    public DataController(Context context) {
        super(context);
    }

    /**
     * These initializers run after super(context) returns, so they see the context SettingsHelper
     * stored.
     */
    public BillDbHelper dataLoader = new BillDbHelper(this.context);
    public BudgetDao imageLoader = new BudgetDao(this.context);
    public BillDbHelper dataStore = new BillDbHelper(this.context);
}
