/*
 * Static helpers around an SQLCipher database: opening it, turning field-name arrays into WHERE
 * clauses, and counting, querying, updating and deleting rows. Most helpers build their clause
 * with joinWhereClause and pass the value array alongside as bound arguments in field order, so
 * the two arrays must match in order and length. The count and single-value reads close their
 * cursors and turn any failure into 0, while queryRows hands back an open cursor that the caller
 * must close, for example with closeCursor.
 */
package com.jallalor.jizhang.mymoney;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;

public class SqlCipherHelper {
    public static final String QUERY_FORMAT = new String(new byte[]{115, 101, 108, 101, 99, 116, 32, 108, 97, 115, 116, 95, 105,
            110, 115, 101, 114, 116, 95, 114, 111, 119, 105, 100, 40, 41, 32, 102, 114, 111, 109, 32, 37, 115});
    /**
     * Appended to a non-empty orderBy in queryRows when no orderFlags are passed.
     */
    public static final String ORDER_SUFFIX = new String(new byte[]{32, 97, 115, 99});
    /**
     * Appended instead when at least one orderFlags value is passed.
     */
    public static final String FLAGGED_ORDER_SUFFIX = new String(new byte[]{32, 100, 101, 115, 99});

    static {
        new String(new byte[]{100, 101, 108, 101, 116, 101, 32, 102, 114, 111, 109, 32, 37, 115});
        new String(new byte[]{100, 101, 108, 101, 116, 101, 32, 102, 114, 111, 109, 32, 115, 113, 108, 105, 116, 101,
                95, 115, 101, 113, 117, 101, 110, 99, 101, 32, 87, 72, 69, 82, 69, 32, 110, 97, 109, 101, 61, 39, 39});
    }

    public static SQLiteDatabase openDatabase(Context context, AppDatabaseHelper databaseHelper) {
        // The device id lookup uses the application context rather than the caller's context.
        Context appContext = context.getApplicationContext();
        String deviceId = DeviceIdProvider.Instance.INSTANCE.getDeviceId(appContext);
        // The device id from DeviceIdProvider is the argument to the helper's getWritableDatabase.
        SQLiteDatabase db = databaseHelper.getWritableDatabase(deviceId);
        return db;
    }

    public static boolean existsRow(SQLiteDatabase db, String table, String[] fields, String[] values) {
        // Because countRows answers 0 on any error, a failed count reads as no matching row.
        return countRows(db, table, fields, values) > 0;
    }

    public static boolean updateRows(SQLiteDatabase db, String table, ContentValues values, String[] fields, String[] whereArgs) {
        String where = joinWhereClause(fields);
        // True when at least one row changed; errors from update are not caught here.
        return db.update(table, values, where, whereArgs) > 0;
    }

    public static boolean deleteRows(SQLiteDatabase db, String table, String[] fields, String[] values) {
        String where = joinWhereClause(fields);
        // Same contract for deletes: true only if a row was removed.
        return db.delete(table, where, values) > 0;
    }

    public static Cursor queryRows(SQLiteDatabase db, String table, String[] columns, String[] fields,
                                   String[] values, String groupBy, String having, String orderBy,
                                   String limit, boolean... orderFlags) {
        String where = joinWhereClause(fields);

        String orderByStr = orderBy;
        // The suffix is added only for a non-empty orderBy, and any passed flag selects the
        // flagged suffix whatever its value: orderFlags of {false} still has length 1 and picks
        // FLAGGED_ORDER_SUFFIX.
        if (!TextUtils.isEmpty(orderBy)) {
            if (orderFlags != null && orderFlags.length > 0) {
                StringBuilder sb = AppUtils.newBuilder(orderBy).append(FLAGGED_ORDER_SUFFIX);
                orderByStr = sb.toString();
            } else {
                StringBuilder sb = AppUtils.newBuilder(orderBy).append(ORDER_SUFFIX);
                orderByStr = sb.toString();
            }
        }
        // The branches cover all sixteen empty/non-empty combinations of groupBy, having, orderBy
        // and limit, and each passes an empty part as null and a non-empty part as given, with
        // orderByStr standing in for orderBy. For example groupBy "type" with the other three
        // empty matches the second branch.
        if (TextUtils.isEmpty(groupBy) && TextUtils.isEmpty(having) && TextUtils.isEmpty(orderBy) && TextUtils.isEmpty(limit)) {
            Cursor cursor = db.query(table, columns, where, values, null, null, null, null);
            return cursor;
        } else if (!TextUtils.isEmpty(groupBy) && TextUtils.isEmpty(having) && TextUtils.isEmpty(orderBy) && TextUtils.isEmpty(limit)) {
            Cursor cursor = db.query(table, columns, where, values, groupBy, null, null, null);
            return cursor;
        } else if (!TextUtils.isEmpty(groupBy) && !TextUtils.isEmpty(having) && TextUtils.isEmpty(orderBy) && TextUtils.isEmpty(limit)) {
            Cursor cursor = db.query(table, columns, where, values, groupBy, having, null, null);
            return cursor;
        } else if (!TextUtils.isEmpty(groupBy) && !TextUtils.isEmpty(having) && !TextUtils.isEmpty(orderBy) && TextUtils.isEmpty(limit)) {
            Cursor cursor = db.query(table, columns, where, values, groupBy, having, orderByStr, null);
            return cursor;
        } else if (!TextUtils.isEmpty(groupBy) && !TextUtils.isEmpty(having) && !TextUtils.isEmpty(orderBy) && !TextUtils.isEmpty(limit)) {
            Cursor cursor = db.query(table, columns, where, values, groupBy, having, orderByStr, limit);
            return cursor;

        } else if (!TextUtils.isEmpty(groupBy) && TextUtils.isEmpty(having) && !TextUtils.isEmpty(orderBy) && TextUtils.isEmpty(limit)) {
            Cursor cursor = db.query(table, columns, where, values, groupBy, null, orderByStr, null);
            return cursor;

        } else if (!TextUtils.isEmpty(groupBy) && TextUtils.isEmpty(having) && !TextUtils.isEmpty(orderBy) && !TextUtils.isEmpty(limit)) {
            Cursor cursor = db.query(table, columns, where, values, groupBy, null, orderByStr, limit);
            return cursor;
        } else if (!TextUtils.isEmpty(groupBy) && TextUtils.isEmpty(having) && TextUtils.isEmpty(orderBy) && !TextUtils.isEmpty(limit)) {
            Cursor cursor = db.query(table, columns, where, values, groupBy, null, null, limit);
            return cursor;
        } else if (TextUtils.isEmpty(groupBy) && !TextUtils.isEmpty(having) && TextUtils.isEmpty(orderBy) && TextUtils.isEmpty(limit)) {
            Cursor cursor = db.query(table, columns, where, values, null, having, null, null);
            return cursor;
        } else if (TextUtils.isEmpty(groupBy) && !TextUtils.isEmpty(having) && !TextUtils.isEmpty(orderBy) && TextUtils.isEmpty(limit)) {
            Cursor cursor = db.query(table, columns, where, values, null, having, orderByStr, null);
            return cursor;
        } else if (TextUtils.isEmpty(groupBy) && !TextUtils.isEmpty(having) && !TextUtils.isEmpty(orderBy) && !TextUtils.isEmpty(limit)) {
            Cursor cursor = db.query(table, columns, where, values, null, having, orderByStr, limit);
            return cursor;
        } else if (TextUtils.isEmpty(groupBy) && !TextUtils.isEmpty(having) && TextUtils.isEmpty(orderBy) && !TextUtils.isEmpty(limit)) {
            Cursor cursor = db.query(table, columns, where, values, null, having, null, limit);
            return cursor;
        } else if (TextUtils.isEmpty(groupBy) && TextUtils.isEmpty(having) && !TextUtils.isEmpty(orderBy) && TextUtils.isEmpty(limit)) {
            Cursor cursor = db.query(table, columns, where, values, null, null, orderByStr, null);
            return cursor;
        } else if (TextUtils.isEmpty(groupBy) && TextUtils.isEmpty(having) && !TextUtils.isEmpty(orderBy) && !TextUtils.isEmpty(limit)) {
            Cursor cursor = db.query(table, columns, where, values, null, null, orderByStr, limit);
            return cursor;
        } else if (TextUtils.isEmpty(groupBy) && TextUtils.isEmpty(having) && TextUtils.isEmpty(orderBy) && !TextUtils.isEmpty(limit)) {
            Cursor cursor = db.query(table, columns, where, values, null, null, null, limit);
            return cursor;
        } else if (!TextUtils.isEmpty(groupBy) && !TextUtils.isEmpty(having) && TextUtils.isEmpty(orderBy) && !TextUtils.isEmpty(limit)) {
            Cursor cursor = db.query(table, columns, where, values, groupBy, having, null, limit);
            return cursor;
        }
        return null;
    }

    public static boolean executeFormatted(SQLiteDatabase db, String table, String column, String value) {
        // Table and column are substituted into ColumnNames.EXEC_QUERY_FORMAT as text, while value
        // is bound as an argument.
        String sql = String.format(ColumnNames.EXEC_QUERY_FORMAT, table, column);
        boolean success = false;
        try {
            db.execSQL(sql, new String[]{value});
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return success;
    }

    public static String joinWhereClause(String[] fields) {
        StringBuilder sb = new StringBuilder();
        // An empty array yields an empty string, and a null array throws NullPointerException.
        int len = fields.length;
        for (int i = 0; i < len; i++) {
            sb.append(fields[i]).append(new String(new byte[]{61, 63}));
            // The separator goes between fields only, so fields {a, b} give a, suffix, separator,
            // b, suffix, with no trailing separator.
            if (i != len - 1) {
                sb.append(new String(new byte[]{32, 97, 110, 100, 32}));
            }
        }
        return sb.toString();
    }

    public static boolean updateColumns(SQLiteDatabase db, String table, String[] columns, String[] values, String[] whereFields, String[] whereArgs) {
        ContentValues cv = new ContentValues();
        // values is indexed by columns, so it needs at least as many entries: extra entries are
        // ignored and a shorter array throws ArrayIndexOutOfBoundsException.
        int len = columns.length;
        for (int i = 0; i < len; i++) {
            cv.put(columns[i], values[i]);
        }
        String where = joinWhereClause(whereFields);
        // Like updateRows, true only when at least one row changed.
        return db.update(table, cv, where, whereArgs) > 0;
    }

    public static void closeCursor(Cursor cursor) {
        try {
            // A null cursor is allowed, and a failing close is printed rather than thrown.
            if (cursor != null)
                cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static long countRows(SQLiteDatabase db, String table, String[] fields, String[] values) {
        String where = joinWhereClause(fields);
        // The joined clause is placed into ColumnNames.COUNT_QUERY_FORMAT next to the table name,
        // and values fill its arguments.
        String sql = String.format(ColumnNames.COUNT_QUERY_FORMAT, table, where);
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, values);
            // A null cursor or an empty result both count as 0.
            if (cursor == null) return 0L;
            if (!cursor.moveToFirst()) return 0L;
            return cursor.getLong(0);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on every path, the early returns included, so the cursor is closed before the
            // method returns.
            closeCursor(cursor);
        }
        return 0L;
    }

    /**
     * Reads the first column of the first row as a long for any SQL and arguments, with the same 0
     * fallbacks and cursor closing as countRows.
     */
    public static long queryLongValue(SQLiteDatabase db, String sql, String[] args) {
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, args);
            if (cursor == null) return 0L;
            if (!cursor.moveToFirst()) return 0L;
            return cursor.getLong(0);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCursor(cursor);
        }
        return 0L;
    }
}
