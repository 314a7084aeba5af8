package com.jallalor.jizhang.mymoney;

import android.content.Context;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

/**
 * SQLCipher open helper that builds the bill schema and upgrades from version 1.
 */
public class AppDatabaseHelper extends SQLiteOpenHelper {

    public AppDatabaseHelper(Context context, String name,
      SQLiteDatabase.CursorFactory cursorFactory, int versionNum) {
        super(context, name, cursorFactory, versionNum);
    }

    /**
     * The schema is created in five groups. Each group commits or rolls back on its own, and later
     * groups still run after an earlier one fails.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        try {
            if (sqLiteDatabase != null) {
                // An exception skips setTransactionSuccessful, so endTransaction rolls back every
                // statement in this group together.
                sqLiteDatabase.beginTransaction();
                sqLiteDatabase.execSQL(BillColumns.SQL_CREATE_1);
                sqLiteDatabase.execSQL(BillColumns.SQL_CREATE_2);
                sqLiteDatabase.execSQL(BillColumns.SQL_CREATE_3);
                sqLiteDatabase.execSQL(BillColumns.SQL_CREATE_4);
                sqLiteDatabase.setTransactionSuccessful();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on success and failure alike, and commits only when the transaction was marked
            // successful.
            if (sqLiteDatabase != null)
                sqLiteDatabase.endTransaction();
        }

        try {
            if (sqLiteDatabase != null) {
                sqLiteDatabase.beginTransaction();
                sqLiteDatabase.execSQL(BillColumns.SQL_CREATE_5);
                sqLiteDatabase.execSQL(BillColumns.SQL_CREATE_6);
                sqLiteDatabase.execSQL(BillColumns.SQL_CREATE_7);
                sqLiteDatabase.execSQL(BillColumns.SQL_CREATE_8);
                sqLiteDatabase.execSQL(BillColumns.SQL_CREATE_9);
                sqLiteDatabase.execSQL(BillColumns.SQL_CREATE_10);
                sqLiteDatabase.setTransactionSuccessful();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (sqLiteDatabase != null)
                sqLiteDatabase.endTransaction();
        }

        try {
            if (sqLiteDatabase != null) {
                sqLiteDatabase.beginTransaction();
                sqLiteDatabase.execSQL(StringConstants.SQL_CREATE_1);
                sqLiteDatabase.execSQL(StringConstants.SQL_CREATE_2);
                sqLiteDatabase.setTransactionSuccessful();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (sqLiteDatabase != null)
                sqLiteDatabase.endTransaction();
        }
        try {
            if (sqLiteDatabase != null) {
                sqLiteDatabase.beginTransaction();
                sqLiteDatabase.execSQL(StringConstants.SQL_CREATE_3);
                sqLiteDatabase.execSQL(StringConstants.SQL_CREATE_4);
                sqLiteDatabase.execSQL(StringConstants.SQL_CREATE_5);
                sqLiteDatabase.execSQL(StringConstants.SQL_CREATE_6);
                sqLiteDatabase.execSQL(StringConstants.SQL_CREATE_7);
                sqLiteDatabase.setTransactionSuccessful();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (sqLiteDatabase != null)
                sqLiteDatabase.endTransaction();
        }

        try {
            if (sqLiteDatabase != null) {
                sqLiteDatabase.beginTransaction();
                sqLiteDatabase.execSQL(BillColumns.SQL_CREATE_11);
                sqLiteDatabase.execSQL(BillColumns.SQL_CREATE_12);
                sqLiteDatabase.execSQL(BillColumns.SQL_CREATE_13);
                sqLiteDatabase.execSQL(BillColumns.SQL_CREATE_14);
                sqLiteDatabase.setTransactionSuccessful();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (sqLiteDatabase != null)
                sqLiteDatabase.endTransaction();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase,
      int versionNumOld, int versionNumCur) {
        // Only databases at version 1 are changed; any other old version passes through untouched.
        // These statements run outside a transaction, so if the second fails the first stays
        // applied.
        if (versionNumOld == 1) {
            try {
                sqLiteDatabase.execSQL(BillColumns.SQL_UPGRADE_1);
                sqLiteDatabase.execSQL(BillColumns.SQL_UPGRADE_2);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

}
