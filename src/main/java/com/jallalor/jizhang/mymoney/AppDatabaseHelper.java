/*
 * Creates and upgrades the app's SQLCipher bill database through one process-wide helper.
 * getInstance builds the helper from the application context on its first call, and getDatabase
 * opens the database through SqlCipherHelper. The open helper calls onCreate once for a new file
 * and onUpgrade when the stored version is below VERSION. Schema creation runs in five independent
 * transactions, so a group that fails does not stop the groups after it.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Context;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

public class AppDatabaseHelper extends SQLiteOpenHelper {

    public static final String NAME = "bill.db";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on existing installs, and onUpgrade only
     * migrates from version 1.
     */
    public static final int VERSION = 2;
    /**
     * Only assigned inside the synchronized getInstance, so concurrent first calls still create a
     * single helper.
     */
    public static AppDatabaseHelper instance;

    /**
     * The one helper of the bill database, made on first use.
     */
    public static synchronized AppDatabaseHelper getInstance(Context context) {
        if (instance == null) {
            // The application context keeps this long-lived singleton from holding on to an
            // Activity.
            instance = new AppDatabaseHelper(context.getApplicationContext(), NAME, null, VERSION);
        }
        return instance;
    }

    /**
     * The writable database, opened with the device id; null when it cannot be opened.
     */
    public SQLiteDatabase getDatabase(Context context) {
        try {
            return SqlCipherHelper.openDatabase(context, this);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public AppDatabaseHelper(Context context, String name,
      SQLiteDatabase.CursorFactory cursorFactory, int versionNum) {
        super(context, name, cursorFactory, versionNum);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // Each group of statements runs in its own transaction. If a statement throws,
        // setTransactionSuccessful is skipped and endTransaction rolls back only that group. The
        // next group still runs, so the other groups stay in place.
        try {
            if (sqLiteDatabase != null) {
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
            // endTransaction has to run whenever beginTransaction did, so it sits in finally;
            // without a prior setTransactionSuccessful it rolls the group back.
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

        // The third group runs the primary statements from StringConstants in their own
        // transaction.
        try {
            if (sqLiteDatabase != null) {
                sqLiteDatabase.beginTransaction();
                sqLiteDatabase.execSQL(StringConstants.PRIMARY_FORMATTED);
                sqLiteDatabase.execSQL(StringConstants.PRIMARY_FIRST_FIELD_FORMATTED);
                sqLiteDatabase.setTransactionSuccessful();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (sqLiteDatabase != null)
                sqLiteDatabase.endTransaction();
        }
        // The fourth group runs the secondary statements; a failure here does not undo the primary
        // group.
        try {
            if (sqLiteDatabase != null) {
                sqLiteDatabase.beginTransaction();
                sqLiteDatabase.execSQL(StringConstants.SECONDARY_FORMATTED);
                sqLiteDatabase.execSQL(StringConstants.SECONDARY_SECOND_FIELD_FORMATTED);
                sqLiteDatabase.execSQL(StringConstants.SECONDARY_FOURTH_FIELD_FORMATTED);
                sqLiteDatabase.execSQL(StringConstants.SECONDARY_SIXTH_FIELD_FORMATTED);
                sqLiteDatabase.execSQL(StringConstants.SECONDARY_COMBINED_FORMATTED);
                sqLiteDatabase.setTransactionSuccessful();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (sqLiteDatabase != null)
                sqLiteDatabase.endTransaction();
        }

        // The last group runs after the StringConstants statements, so it is only attempted once
        // those groups have finished or failed.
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
        // Only an old version of 1 is migrated. The two statements run outside a transaction, so
        // if the second throws, the first stays applied and the error is only printed.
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
