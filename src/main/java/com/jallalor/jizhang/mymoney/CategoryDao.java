/*
 * Writes category data and flags through a database handle taken from AppDatabaseHelper at
 * construction. updateCategory checks its inputs, then upserts the bean's columns into
 * ColumnNames.TABLE_NAME and its icon id and name into BillColumns.TABLE_BILL, in that order. Both
 * writes run inside one transaction, so either both are committed or both are rolled back. The
 * flag methods hand the instance's tableName and a flag value to DbUtil.
 */
package com.jallalor.jizhang.mymoney;

import android.content.ContentValues;
import android.content.Context;

import com.jallalor.jizhang.mymoney.enti.CategoryBean;

import net.sqlcipher.database.SQLiteDatabase;

public class CategoryDao {
    public SQLiteDatabase database;
    public String tableName;

    /**
     * Leaves tableName null, so updateFlag, setFlag and unsetFlag on an instance built this way
     * pass null as the table to DbUtil; updateCategory never reads tableName.
     */
    public CategoryDao(Context context) {
        database = AppDatabaseHelper.getInstance(context).getDatabase(context);
    }

    public CategoryDao(Context context, String tableName) {
        this.tableName = tableName;
        database = AppDatabaseHelper.getInstance(context).getDatabase(context);
    }

    // icon_id、name 会另外保存到信息表中
    public boolean updateCategory(String phone, CategoryBean bean) {
        // Returns false before touching the database when there is no database, the phone fails
        // StringUtils2.isPhoneFormat, or the bean is null.
        if (database == null
                || !StringUtils2.isPhoneFormat(phone)
                || bean == null) {
            return false;
        }
        SQLiteDatabase writableDB = database;
        ContentValues contentValues = DbUtil.toContentValues(bean);

        // In the category row, R1 takes bean.getSystem(); in the second write the same key carries
        // the name instead.
        contentValues.put(ColumnNames.DEL, bean.isDel());
        contentValues.put(ColumnNames.R1, bean.getSystem());
        contentValues.put(ColumnNames.UPDATE_TIME, DateUtils.orToday(bean.getUpdateTime()));
        Object[] whereAndWhereArgs = DbUtil.buildCategoryWhere(phone, bean);
        if (whereAndWhereArgs != null && ResultChecker.check(whereAndWhereArgs.length)) {
            String[] where = (String[]) whereAndWhereArgs[0];
            String[] whereArgs = (String[]) whereAndWhereArgs[1];
            if (where != null && whereArgs != null) {
                boolean updated = false;
                try {
                    // Both upserts share this transaction. setTransactionSuccessful runs only
                    // after the second upsert succeeds, so any early return or exception lets
                    // endTransaction in finally discard the first upsert too.
                    writableDB.beginTransaction();
                    int result = DbUtil.upsertCategory(writableDB, ColumnNames.TABLE_NAME, where, whereArgs,
                            contentValues);
                    if (!ResultChecker.checkSuccess(result)) {
                        return false;
                    }
                    where = null;
                    whereArgs = null;

                    // The second write matches rows by the condition from buildIdWhere rather than
                    // the category condition, which is why where and whereArgs are cleared and
                    // reassigned.
                    Object[] idWhereAndWhereArgs = DbUtil.buildIdWhere(phone, bean);
                    if (idWhereAndWhereArgs != null && idWhereAndWhereArgs.length == 2) {
                        where = (String[]) idWhereAndWhereArgs[0];
                        whereArgs = (String[]) idWhereAndWhereArgs[1];
                        if (where == null || whereArgs == null) {
                            // Throwing rather than returning sends a missing condition to the
                            // catch, which logs it and leads to a false result after rollback.
                            throw new RuntimeException(DbUtil.TEXT);
                        }
                    } else {
                        throw new RuntimeException(DbUtil.TEXT);
                    }
                    ContentValues infoValues = new ContentValues();
                    infoValues.put(ColumnNames.ICON_ID, bean.getIconId());
                    infoValues.put(ColumnNames.R1, bean.getName());
                    result = DbUtil.upsertCategory(writableDB, BillColumns.TABLE_BILL, where, whereArgs,
                            infoValues);
                    if (ResultChecker.check(result)) {
                        throw new RuntimeException(DbUtil.TEXT);
                    }
                    updated = true;
                    writableDB.setTransactionSuccessful();
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    writableDB.endTransaction();
                }
                // Reached only after a caught exception; it returns true only if the exception
                // came after updated was set.
                return updated;
            }
        }
        return false;
    }

    public boolean updateFlag(int categoryRid, int after, String primaryKeyOfDefaultCategory) {
        if (database == null) {
            return false;
        }
        // Passes the stored tableName through; the outcome comes entirely from
        // DbUtil.updateCategoryRid.
        return DbUtil.updateCategoryRid(database, tableName, categoryRid, after, primaryKeyOfDefaultCategory);
    }

    public boolean setFlag(int categoryRid, int user) {
        if (database == null) {
            return false;
        }
        // setFlag and unsetFlag differ only in the flag value passed, 1 here and 0 in unsetFlag,
        // each with an empty String array.
        return DbUtil.updateCategoryState(database, tableName, categoryRid, user, 1, new String[0]);
    }

    public boolean unsetFlag(int categoryRid, int user) {
        if (database == null) {
            return false;
        }
        return DbUtil.updateCategoryState(database, tableName, categoryRid, user, 0, new String[0]);
    }

}
