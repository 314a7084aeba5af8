/*
 * Runs as a task that reads the database from repository.localDb and does nothing at all when it
 * is null. The clear, the insert and the record happen in that order, and only a forced refresh
 * clears.
 */
package com.jallalor.jizhang.mymoney;

import com.jallalor.jizhang.mymoney.enti.ProvCityAreaResBean;

import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * Stores the region library that AddressRepository fetched, then records its size. A forced
 * refresh first empties the old library.
 */
public class SaveAddressesTask implements Runnable {
    public final AddressRepository repository;
    public final boolean forceRefresh;
    public final List<ProvCityAreaResBean> regions;
    public final int count;

    public SaveAddressesTask(AddressRepository repository, boolean forceRefresh, List<ProvCityAreaResBean> regions, int count) {
        this.repository = repository;
        this.forceRefresh = forceRefresh;
        this.regions = regions;
        this.count = count;
    }

    @Override
    public void run() {
        SQLiteDatabase db = repository.localDb.db;
        if (db == null) {
            return;
        }
        if (forceRefresh) {
            AppUtils2.clearTable(db, StringConstants.TABLE_ADDRESS);
        }
        // count is recorded only when insertRegions returns true, so a failed insert writes no
        // record.
        if (AppUtils2.insertRegions(db, regions)) {
            repository.localDb.insertRecord(count);
        }
    }
}
