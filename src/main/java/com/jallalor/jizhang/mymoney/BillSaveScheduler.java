package com.jallalor.jizhang.mymoney;

import android.content.Context;

/**
 * The context the start's device report (HomeStartupTask) reads and writes its bill file with.
 */
public class BillSaveScheduler {
    public Context context;

    public BillSaveScheduler(Context context) {
        this.context = context.getApplicationContext();
    }
}
