/*
 * Saves a list of bills through the loader's BillApiImpl database helper, creating the helper on
 * first use. It then posts message 1 to the loader's handler.
 */
package com.jallalor.jizhang.mymoney;

import java.util.List;

public class ListLoadTask implements Runnable {
    public final BillSyncLoader owner;
    public final List items;

    public ListLoadTask(BillSyncLoader owner, List items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public void run() {
        BillApiImpl api = (BillApiImpl) owner.api;
        if (api.dbHelper == null) {
            api.dbHelper = new BillDbHelper(api.context);
        }
        api.dbHelper.saveBills(items);
        // The message is sent only after saveBills returns, so the handler runs once the bills are
        // stored.
        owner.handler.sendEmptyMessage(1);
    }
}
