/*
 * Stand-in for SQLCipher's net.sqlcipher.database.SQLiteDatabase over android.database.sqlite
 * (SQLCipher's natives cannot load under Robolectric; nothing is encrypted). Only the members the app calls.
 */
package net.sqlcipher.database;

import android.content.ContentValues;

import net.sqlcipher.Cursor;
import net.sqlcipher.CursorWrapper;

/**
 * Forwards each call unchanged to the wrapped Android database and wraps returned cursors;
 * instances come only from this package, through SQLiteOpenHelper.
 */
public class SQLiteDatabase {

    /**
     * Empty in this stub, unlike SQLCipher's, which declares newCursor; no factory given here is
     * ever used.
     */
    public interface CursorFactory {
    }

    final android.database.sqlite.SQLiteDatabase db;

    SQLiteDatabase(android.database.sqlite.SQLiteDatabase db) {
        this.db = db;
    }

    public void beginTransaction() {
        db.beginTransaction();
    }

    public void setTransactionSuccessful() {
        db.setTransactionSuccessful();
    }

    public void endTransaction() {
        db.endTransaction();
    }

    public void execSQL(String sql) {
        db.execSQL(sql);
    }

    public void execSQL(String sql, Object[] bindArgs) {
        db.execSQL(sql, bindArgs);
    }

    public Cursor rawQuery(String sql, String[] selectionArgs) {
        return new CursorWrapper(db.rawQuery(sql, selectionArgs));
    }

    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs,
                        String groupBy, String having, String orderBy) {
        return new CursorWrapper(db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy));
    }

    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs,
                        String groupBy, String having, String orderBy, String limit) {
        return new CursorWrapper(db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy, limit));
    }

    public long insert(String table, String nullColumnHack, ContentValues values) {
        return db.insert(table, nullColumnHack, values);
    }

    public long insertOrThrow(String table, String nullColumnHack, ContentValues values) {
        return db.insertOrThrow(table, nullColumnHack, values);
    }

    public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        return db.update(table, values, whereClause, whereArgs);
    }

    public int delete(String table, String whereClause, String[] whereArgs) {
        return db.delete(table, whereClause, whereArgs);
    }
}
