/*
 * Manages a SQLite database at schema version 3 that holds one table, A, with text and integer
 * columns plus an autoincrement key. Creation and downgrade both go through createTable, which
 * logs failures instead of throwing them. A downgrade drops the table and rebuilds it, so its rows
 * are lost, while an upgrade adds the columns that later versions introduced.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteFullException;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

@RestrictTo({RestrictTo.Scope.LIBRARY})
public final class DownloadDbHelper extends SQLiteOpenHelper {
    public DownloadDbHelper(Context context) {
        super(context, "ssp_sdk_x6t1f.db", null, 3);
    }

    // Can be called again on an existing table because of the if-not-exists clause. A full disk or
    // any other error is only logged, so callers cannot tell whether the table now exists.
    public static void createTable(@NonNull SQLiteDatabase db) {
        try {
            db.execSQL("create table if not exists A( _id integer not null primary key autoincrement,c TEXT,h TEXT,g TEXT,a TEXT,b TEXT,d TEXT,e TEXT,f INTEGER,j INTEGER,c_time INTEGER,k INTEGER,i INTEGER );");
        } catch (SQLiteFullException e) {
            Logger2.error("ssp_db", "createDownloadApkFileTable: ", e);
        } catch (Exception e) {
            Logger2.error("ssp_db", "createDownloadApkFileTable: ", e);
        }
    }

    @Override
    public final void onCreate(@NonNull SQLiteDatabase db) {
        if (db.isOpen()) {
            createTable(db);
        }
    }

    @Override
    public final void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        try {
            Logger2.error("DBHelper", "onDowngrade: " + oldVersion, null);
            try {
                db.execSQL("DROP TABLE IF EXISTS A");
            } catch (SQLiteFullException e) {
                Logger2.error("ssp_db", "dropDownloadApkFileTable: ", e);
            } catch (Exception e) {
                Logger2.error("ssp_db", "dropDownloadApkFileTable: ", e);
            }
            createTable(db);
        } catch (Exception e) {
            Logger2.error("DBHelper", "onDowngrade: ", e);
        }
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion >= newVersion) {
            Logger2.log("ssp_db", "onUpgrade error, oldVersion bigger then newVersion");
            return;
        }
        Logger2.log("ssp_db", "onUpgrade: old: ", Integer.valueOf(oldVersion), "new: ", Integer.valueOf(newVersion));
        try {
            // The steps fall through by version: from 1 both k and i are added, from 2 only i, and
            // any other old version returns with nothing changed. For example, going from 1 to 3
            // runs both alter statements, and an error after k is added leaves k in place and is
            // only logged.
            if (oldVersion == 1) {
                db.execSQL("alter table A add column k integer ");
            } else if (oldVersion != 2) {
                return;
            }
            db.execSQL("alter table A add column i integer ");
        } catch (Exception e) {
            Logger2.log("ssp_db", "onUpgrade error: ", (Object) e);
        }
    }
}
