/*
 * Writes one amount record into a SQLCipher database obtained from AppDatabaseHelper. Before
 * inserting, it clears the record table when AppUtils2.querySingleLong reports a value above zero,
 * and it reports whether the insert produced a row.
 */
package com.jallalor.jizhang.mymoney;

import android.content.ContentValues;
import android.content.Context;

import java.util.Date;

import net.sqlcipher.database.SQLiteDatabase;

public class RecordInserter {

    public SQLiteDatabase db;

    public RecordInserter(Context c) {
        AppDatabaseHelper dbManager = AppDatabaseHelper.getInstance(c);
        db = dbManager.getDatabase(c);
    }

    /**
     * insert data record to the database
     */
    public boolean insertRecord(int baseAmount) {
        final SQLiteDatabase db = this.db;
        boolean success = false;
        // Nothing is written, and false is returned, when the database is missing or the amount is
        // zero or negative.
        if(db != null && baseAmount > 0){
            long latestAddressId = AppUtils2.querySingleLong(db, StringConstants.RECORD_TABLE);
            boolean moveDataToNewTable = latestAddressId > 0 ? true : false;
            if(moveDataToNewTable){
                AppUtils2.clearTable(db, StringConstants.RECORD_TABLE);
            }

            ContentValues v = new ContentValues();
            v.put(StringConstants.COLUMN_AMOUNT, baseAmount);
            v.put(StringConstants.COLUMN_TITLE, StringConstants.V_PREFIX + baseAmount);
            // Each row stores the amount, a title made of V_PREFIX plus the amount, a formatted
            // date-time and the epoch milliseconds.
            v.put(StringConstants.COLUMN_DATE, DateFormats.getDateTimeFormat().format(new Date()));
            v.put(StringConstants.COLUMN_TIMESTAMP, System.currentTimeMillis());

            try {
                long rid = db.insert(StringConstants.RECORD_TABLE, null, v);
                // SQLite insert returns -1 on failure, so only a positive row id counts as
                // success. An exception is printed and also leads to false.
                if(rid > 0){
                    success = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return success;
    }
}
