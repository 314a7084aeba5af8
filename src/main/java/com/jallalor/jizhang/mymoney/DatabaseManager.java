/*
 * Shares one SQLiteDatabase from DownloadDbHelper across callers by reference counting.
 * initialize2 must run first, and getInstance tries it with AppContextHolder.appContext otherwise;
 * each openDatabase must then be matched by one closeDatabase, and the database closes only when
 * the last holder releases it.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import java.util.concurrent.atomic.AtomicInteger;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class DatabaseManager {

    public static DatabaseManager instance;
    public SQLiteDatabase database;
    public static DownloadDbHelper openHelper;
    // Number of callers currently holding the database open
    public static AtomicInteger refCount = new AtomicInteger(0);

    public static void initialize2(Context context) {

        if (context == null) return;
        // The unlocked test skips the lock once set up, and the locked one stops two threads from
        // creating two helpers. A failing helper leaves instance null so a later call can retry.
        if (instance != null) return;

        synchronized (DatabaseManager.class) {
            if (instance != null) return;

            try {
                openHelper = new DownloadDbHelper(context);
                instance = new DatabaseManager();
            } catch (Exception e) {
                instance = null;
                Logger2.error("ssp_sdk","DBHelper",e);
            }
        }
    }

    public static synchronized DatabaseManager getInstance() {
        if (instance == null) {
            Logger2.error("DBHelper", DatabaseManager.class.getSimpleName() +
                    " is not initialized, call initialize(..) method first.", null);
            initialize2(AppContextHolder.appContext);
        }

        // Can still be null if initialization failed or the application context was null.
        return instance;
    }

    public final synchronized void closeDatabase() {

        if (openHelper == null) {
            Logger2.error("DBHelper", DatabaseManager.class.getSimpleName() +
                    " is not initialized, call initialize(..) method first.", null);
            return;
        }

        // Example: two opens raise the count to 2; the first close drops it to 1 and leaves the
        // database open, the second reaches 0 and closes it.
        if (refCount.decrementAndGet() == 0
                && database != null
                && database.isOpen()) {
            try {
                database.close();
            } catch (Exception e) {
                Logger2.error("ssp_sdk","DBHelper",e);
            }
        }
    }

    @Nullable
    public final synchronized SQLiteDatabase openDatabase() {

        if (openHelper == null) {
            Logger2.error("DBHelper", DatabaseManager.class.getSimpleName() +
                    " is not initialized, call initialize(..) method first.", null);
            return null;
        }

        // Only the caller that moves the count from 0 to 1 opens the database; later callers get
        // the same handle. On failure the count is rolled back so the next open tries again, and
        // null is returned.
        if (refCount.incrementAndGet() == 1) {
            try {
                database = openHelper.getWritableDatabase();
            } catch (Exception e) {
                Logger2.error("ssp_sdk","DBHelper",e);
                database = null;
                refCount.decrementAndGet();
            }
        }

        return database;
    }
}
