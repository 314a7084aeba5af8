package com.jallalor.jizhang.mymoney;

import android.content.Context;

import com.jallalor.jizhang.mymoney.enti.BillBean;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * The bill table of the local database, for the screens that list, chart and sync bills.
 */
public class BillDbHelper {

    /**
     * Null when the database cannot be opened.
     */
    public SQLiteDatabase database;

    public BillDbHelper(Context context) {
        database = AppDatabaseHelper.getInstance(context).getDatabase(context);
    }

    /**
     * Stores bills that came from the server, in one transaction; a bill already stored under its
     * id is left as it is.
     */
    public void saveBills(List<BillBean> bills) {
        if (database == null || bills == null) {
            return;
        }
        try {
            database.beginTransaction();
            for (BillBean bill : bills) {
                if (bill != null) {
                    AppUtils2.insertBill(database, bill, true, bill.getRid());
                }
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * The user's bills of one month, latest first; null when there are none.
     */
    public ArrayList<BillBean> queryBills(String uid, int year, int month) {
        return queryBills(uid, year, month, null);
    }

    /**
     * One page (from 1) of the user's bills of one month, latest first.
     */
    public ArrayList<BillBean> queryBills(String uid, int year, int month, int page, int pageSize) {
        return queryBills(uid, year, month, (page - 1) * pageSize + "," + pageSize);
    }

    private ArrayList<BillBean> queryBills(String uid, int year, int month, String limit) {
        if (database == null) {
            return null;
        }
        return AppUtils2.queryBills(database, null,
                new String[]{Constants.COLUMN_USER_ID, BillColumns.COLUMN_YEAR, BillColumns.COLUMN_MONTH,
                        BillColumns.COLUMN_DEL},
                new String[]{uid, String.valueOf(year), String.valueOf(month), String.valueOf(0)},
                null, BillColumns.COLUMN_BILL_DATE, limit, true);
    }
}
