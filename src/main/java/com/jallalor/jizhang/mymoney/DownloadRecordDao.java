/*
 * Stores APK download records through the shared DatabaseManager. toValues maps an
 * ApkDownloadConfig onto columns. insertRecord adds a row with a creation time, updateRecord
 * rewrites rows whose column a equals the config's download key, queryRecord rebuilds a config
 * from the first matching row, and deleteRecord removes matching rows. Each operation opens the
 * database and closes it in finally, and it returns quietly, or with null, when the manager, the
 * database or the key is missing. getInstance is the only place here that calls
 * DatabaseManager.initialize2.
 */
package com.jallalor.jizhang.mymoney;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Download records in table A of DownloadDbHelper, one row per APK, keyed by its package name.
 * Columns: a package name, b download URL, c file name, d tunnel data (the download package
 * name and deep link are read back from it), e app name, g file size, f status, j download
 * length, k real download type, i event type, c_time creation time; h stays empty.
 */
public final class DownloadRecordDao {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    public static volatile DownloadRecordDao instance;

    public static DownloadRecordDao getInstance(Context context) {
        // The outer check skips the lock once the instance is set, and the inner check stops two
        // threads from both initializing.
        if (instance == null) {
            synchronized (DownloadRecordDao.class) {
                if (instance == null) {
                    DatabaseManager.initialize2(context);
                    instance = new DownloadRecordDao();
                }
            }
        }
        return instance;
    }

    /**
     * c_time is left out, so an update keeps the creation time written at insert.
     */
    public static ContentValues toValues(ApkDownloadConfig config) {
        ContentValues values = new ContentValues();
        values.put("a", config.apkName);
        values.put("b", config.downloadUrl);
        values.put("c", config.fileName);
        values.put("d", config.tunnelData);
        values.put("e", config.appName);
        values.put("g", config.fileSize);
        values.put("f", config.status);
        values.put("j", config.downloadLength);
        values.put("k", config.realDownloadType);
        values.put("i", config.dbEventType);
        return values;
    }

    public static ApkDownloadConfig queryRecord(String key) {
        DatabaseManager manager = DatabaseManager.getInstance();
        if (manager == null || AdUtils.isNullOrBlank(key)) {
            return null;
        }
        SQLiteDatabase db = manager.openDatabase();
        if (db == null) {
            return null;
        }
        // try-with-resources closes the cursor before finally closes the database. Only the first
        // row returned is read, so duplicate keys yield a single record.
        try (Cursor cursor = db.query("A", null, "a = ?", new String[]{key}, null, null, null)) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            ApkDownloadConfig.Builder builder = new ApkDownloadConfig.Builder();
            builder.apkName = cursor.getString(cursor.getColumnIndex("a"));
            builder.downloadUrl = cursor.getString(cursor.getColumnIndex("b"));
            builder.fileName = cursor.getString(cursor.getColumnIndex("c"));
            // Column d is handed whole to the builder's JSON parser instead of being read into one
            // field.
            builder.parseJson(cursor.getString(cursor.getColumnIndex("d")));
            builder.appName = cursor.getString(cursor.getColumnIndex("e"));
            builder.status = cursor.getInt(cursor.getColumnIndex("f"));
            builder.downloadLength = cursor.getLong(cursor.getColumnIndex("j"));
            builder.realDownloadType = cursor.getInt(cursor.getColumnIndex("k"));
            builder.dbEventType = cursor.getInt(cursor.getColumnIndex("i"));
            // c_time was stored as a long of milliseconds and is read back here as text.
            builder.createTime = cursor.getString(cursor.getColumnIndex("c_time"));
            ApkDownloadConfig config = builder.build();
            // fileSize is set on the built config rather than through the builder.
            config.fileSize = cursor.getLong(cursor.getColumnIndex("g"));
            return config;
        } catch (Exception e) {
            // Any query or column-lookup error is logged and reported as no record.
            Logger2.error("ssp_db", "queryRecord: ", e);
            return null;
        } finally {
            manager.closeDatabase();
        }
    }

    public static void insertRecord(ApkDownloadConfig config) {
        DatabaseManager manager = DatabaseManager.getInstance();
        // A null config or a blank download key is skipped, and no existing row is looked for
        // before inserting.
        if (manager == null || config == null || AdUtils.isNullOrBlank(config.getDownloadKey())) {
            return;
        }
        SQLiteDatabase db = manager.openDatabase();
        if (db == null) {
            return;
        }
        try {
            ContentValues values = toValues(config);
            values.put("c_time", System.currentTimeMillis());
            db.insert("A", null, values);
        } catch (Exception e) {
            Logger2.error("ssp_db", "insertRecord: ", e);
        } finally {
            manager.closeDatabase();
        }
    }

    public static void updateRecord(ApkDownloadConfig config) {
        DatabaseManager manager = DatabaseManager.getInstance();
        if (manager == null || config == null || AdUtils.isNullOrBlank(config.getDownloadKey())) {
            return;
        }
        SQLiteDatabase db = manager.openDatabase();
        if (db == null) {
            return;
        }
        try {
            // A key with no matching row changes nothing, and no row is created.
            db.update("A", toValues(config), "a = ?", new String[]{config.getDownloadKey()});
        } catch (Exception e) {
            Logger2.error("ssp_db", "updateRecord: ", e);
        } finally {
            manager.closeDatabase();
        }
    }

    public static void deleteRecord(String key) {
        DatabaseManager manager = DatabaseManager.getInstance();
        if (manager == null || AdUtils.isNullOrBlank(key)) {
            return;
        }
        SQLiteDatabase db = manager.openDatabase();
        if (db == null) {
            return;
        }
        try {
            // Every row whose column a equals key is removed.
            db.delete("A", "a = ?", new String[]{key});
        } catch (Exception e) {
            Logger2.error("ssp_db", "deleteRecord: ", e);
        } finally {
            manager.closeDatabase();
        }
    }
}
