/*
 * Stores and reads per-user category rows in an SQLCipher database, and can check or delete
 * matching rows in the bill table. Each lookup is written as two parallel arrays of column names
 * and string values, which SqlCipherHelper turns into an equality filter. The build*Where helpers
 * return such a pair packed into an Object[] of length two. A row is matched on its ID column when
 * the bean's id passes AppUtils2.isPositiveInt, and on its local id otherwise. The list methods
 * call a per-row helper for each bean inside one transaction and report false only when something
 * throws, so a per-row false does not fail the batch.
 */
package com.jallalor.jizhang.mymoney;

import android.content.ContentValues;
import android.text.TextUtils;

import com.jallalor.jizhang.mymoney.enti.CategoryBean;
import com.jallalor.jizhang.mymoney.enti.SyncResBean;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;

public class DbUtil {

    public static final String TEXT = new String(new byte[]{66, 105, 108, 108, 32, 115, 121, 110, 99, 32, 102, 97,
        105, 108, 32, 102, 111, 114, 109, 32, 99, 97, 116, 101, 33});

    /**
     * Inserts each non-null bean of the first list with del 0 and each of the second with del 1,
     * all in one transaction; either list may be null or empty. saveCategory skips rows that
     * already match rather than updating them. Its boolean is not checked, so only a thrown
     * exception makes this return false and roll the whole batch back.
     */
    public static boolean saveCategories(SQLiteDatabase db, String userId, List<CategoryBean> categoryBeans,
        List<CategoryBean> delCategoryBeans) {
        boolean success = true;
        try {
            db.beginTransaction();
            if (!CollectionUtil.isEmptyCollection(categoryBeans)) {
                for (CategoryBean categoryBean : categoryBeans) {
                    if (categoryBean == null) {
                        continue;
                    }
                    saveCategory(db, userId, categoryBean, 0);
                }
            }

            if (!CollectionUtil.isEmptyCollection(delCategoryBeans)) {
                for (CategoryBean categoryBean : delCategoryBeans) {
                    if (categoryBean == null) {
                        continue;
                    }
                    saveCategory(db, userId, categoryBean, 1);
                }
            }
            // Reached only when no save threw; without this mark endTransaction would roll back
            // every insert.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            success = false;
        } finally {
            // Runs on success and failure alike, committing or rolling back and releasing the
            // transaction.
            db.endTransaction();
        }
        return success;
    }

    /**
     * Looks up this user's rows whose icon id is 99, the same key saveCategory uses for such
     * beans, and maps them with cursorToCategoryBasic. Returns null when nothing matches, the
     * cursor is null or the query throws.
     */
    public static CategoryBean queryFirstCategory(SQLiteDatabase db, String userId) {
        Cursor cursor = null;
        CategoryBean firstCategoryBean = null;
        try {
            String selections[] = new String[]{
                Constants.UID, ColumnNames.ICON_ID
            };
            String[] selectionArgs = new String[]{
                userId, String.valueOf(99)
            };
            cursor = SqlCipherHelper.queryRows(db, ColumnNames.TABLE_NAME,
                null, selections, selectionArgs, null, null, null, null);
            if (cursor == null) {
                return null;
            }
            // Every matching row is mapped in turn and each overwrites the previous one, so the
            // bean returned comes from the last row the cursor visits.
            if (cursor.moveToFirst()) {
                do {
                    firstCategoryBean = cursorToCategoryBasic(cursor);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            SqlCipherHelper.closeCursor(cursor);
        }

        return firstCategoryBean;
    }

    /**
     * Overwrites the display fields, the del flag, R1 and the update time of one existing row for
     * this user and type. buildCategoryWhere finds the row, so a bean with neither id passing
     * returns false, as do a missing row and any exception. No key columns are in the values, so
     * the row keeps its identity.
     */
    public static boolean updateCategory(SQLiteDatabase db, String userId, CategoryBean categoryBean) {
        ContentValues values = toContentValues(categoryBean);
        values.put(ColumnNames.DEL, categoryBean.isDel());
        values.put(ColumnNames.R1, categoryBean.getSystem());
        // The timestamp is the moment of the call in the shared date-time format, not a value from
        // the bean.
        values.put(ColumnNames.UPDATE_TIME, DateFormats.getDateTimeFormat().format(new Date()));
        Object[] objects = buildCategoryWhere(userId, categoryBean);
        // buildCategoryWhere returns null when neither id passes; the length check expects the
        // column and value arrays as a pair.
        if (objects == null || !ResultChecker.isPairLength(objects.length)) {
            return false;
        }
        String[] selections = (String[]) objects[0];
        String[] selectionArgs = (String[]) objects[1];

        if (selections == null || selectionArgs == null) {
            return false;
        }
        try {
            // Checking first turns a missing row into a plain false instead of an update that
            // touches nothing.
            if (!SqlCipherHelper.existsRow(db, ColumnNames.TABLE_NAME, selections, selectionArgs)) {
                return false;
            }
            return SqlCipherHelper.updateRows(db, ColumnNames.TABLE_NAME, values, selections, selectionArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Reports whether a bill row matches this category: the bean's id in the ID column, or its lid
     * in the bill's local category column, with the custom-mark column equal to MARK_VALUE. It
     * only queries and writes nothing; false also covers a bean with neither id passing and any
     * exception.
     */
    public static boolean deleteCategory(SQLiteDatabase db, String userId, CategoryBean categoryBean) {
        boolean success = false;
        Object[] objects = buildWhereWithColumns(userId, categoryBean, BillColumns.COLUMN_LOCAL_CID, BillColumns.COLUMN_IS_CUSTOM);
        if (objects == null || objects.length != 2) {
            return false;
        }
        String[] selections = (String[]) objects[0];
        String[] selectionArgs = (String[]) objects[1];
        if (selections == null || selectionArgs == null) {
            return false;
        }
        try {
            success = SqlCipherHelper.existsRow(db, BillColumns.TABLE_BILL, selections, selectionArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return success;
    }

    /**
     * Saves each bean with its own del flag in one transaction. saveCategory leaves rows that
     * already exist unchanged.
     */
    public static boolean saveMissingCategories(SQLiteDatabase db, String userId, List<CategoryBean> categoryBeans) {
        boolean success = true;
        try {
            db.beginTransaction();
            for (CategoryBean categoryBean : categoryBeans) {
                if (categoryBean == null) {
                    continue;
                }
                // Unlike saveCategories, the del flag comes from each bean, so shown and deleted
                // categories can share one list.
                saveCategory(db, userId, categoryBean, categoryBean.isDel());
            }

            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            success = false;
        } finally {
            db.endTransaction();
        }
        return success;
    }

    /**
     * Writes the ids from a sync response back to local rows in one transaction. Beans that are
     * null or carry an empty update id are skipped. A row that no longer matches is left alone,
     * because markCategorySynced returns false without throwing. A null list throws inside the
     * try, so it returns false.
     */
    public static boolean updateSyncedCategories(SQLiteDatabase db, String userId,
        List<SyncResBean> syncResBeans) {
        boolean success = true;
        try {
            db.beginTransaction();
            for (SyncResBean syncResBean : syncResBeans) {
                if (syncResBean == null || TextUtils.isEmpty(syncResBean.getUpdateId())) {
                    continue;
                }
                markCategorySynced(db, userId, syncResBean);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            success = false;
        } finally {
            db.endTransaction();
        }
        return success;
    }

    /**
     * Builds the filter for one category of this user and type. A bean whose id passes
     * AppUtils2.isPositiveInt is matched on ID, e.g. id 5 and type 1 give UID, ID, TYPE with
     * userId, "5", "1". Otherwise a passing lid 3 gives UID, LID, TYPE with userId, "3", "1".
     * Returns null when neither passes, so callers must check before casting the two arrays.
     */
    public static Object[] buildCategoryWhere(String userId, CategoryBean categoryBean) {
        int id = categoryBean.getId();
        boolean validId = AppUtils2.isPositiveInt(id);
        int lid = categoryBean.getLid();
        boolean validLid = AppUtils2.isPositiveInt(lid);
        if (!validId && !validLid) {
            return null;
        }

        String[] selections;
        String[] selectionArgs;
        String type = String.valueOf(categoryBean.getType());
        if (validId) {
            selections = new String[]{
                Constants.UID, ColumnNames.ID, Constants.TYPE
            };

            selectionArgs = new String[]{
                userId, String.valueOf(id), type
            };
        } else {
            selections = new String[]{
                Constants.UID, Constants.LID, Constants.TYPE
            };

            selectionArgs = new String[]{
                userId, String.valueOf(lid), type
            };
        }
        return new Object[]{selections, selectionArgs};
    }

    /**
     * Inserts the bean as a new row for this user with the given del flag. If a matching row
     * already exists, it returns true and leaves that row unchanged. Returns false only when
     * insert reports no positive row id. Nothing is caught here, so an exception from the lookup
     * or the insert reaches the caller.
     */
    public static boolean saveCategory(SQLiteDatabase db, String userId, CategoryBean categoryBean, int del) {
        int type = categoryBean.getType();
        int id = categoryBean.getId();
        int iconId = categoryBean.getIconId();
        String selections[];
        String selectionArgs[];

        // A bean with icon id 99 is matched on user and icon id alone, so this method stores at
        // most one such row per user; every other bean is matched on user, type and ID.
        if (iconId == 99) {
            selections = new String[]{
                Constants.UID, ColumnNames.ICON_ID
            };
            selectionArgs = new String[]{
                userId, String.valueOf(iconId)
            };

        } else {
            selections = new String[]{
                Constants.UID, Constants.TYPE, ColumnNames.ID
            };
            selectionArgs = new String[]{
                userId, String.valueOf(type), String.valueOf(id)
            };
        }
        // An existing row counts as success, so saving the same list again adds no duplicates.
        if (SqlCipherHelper.existsRow(db, ColumnNames.TABLE_NAME, selections, selectionArgs)) {
            return true;
        }
        boolean result = false;
        ContentValues values = new ContentValues();
        values.put(Constants.UID, userId);
        // ID is copied from the bean as it is; LID is not set here.
        values.put(ColumnNames.ID, categoryBean.getId());
        values.put(Constants.TYPE, categoryBean.getType());
        values.put(ColumnNames.ICON_ID, categoryBean.getIconId());
        values.put(Constants.NAME, categoryBean.getName());
        values.put(ColumnNames.DEFAULT_ICON, categoryBean.getDefaultIcon());
        values.put(ColumnNames.CLICK_ICON, categoryBean.getClickIcon());
        values.put(Constants.SHOW_ICON, categoryBean.getShowIcon());
        values.put(ColumnNames.DEL, del);
        values.put(ColumnNames.SORT, categoryBean.getSort());
        values.put(ColumnNames.CREATE_TIME, DateUtils.orToday(categoryBean.getCreateTime()));
        values.put(ColumnNames.UPDATE_TIME, DateUtils.orToday(categoryBean.getUpdateTime()));
        // R1 holds the bean's system value; updateCategory writes the same column and
        // cursorToCategoryFull reads it back with setSystem.
        values.put(ColumnNames.R1, categoryBean.getSystem());

        // insert gives the new row id or -1, so only a positive id counts as success.
        long l = db.insert(ColumnNames.TABLE_NAME, null, values);
        if (l > 0) {
            result = true;
        }
        return result;
    }

    /**
     * Applies updateCategory to each non-null bean in one transaction. Missing rows and beans with
     * neither id passing are skipped silently, because updateCategory's result is ignored. Only an
     * exception, including one from a null list, returns false and rolls back every update.
     */
    public static boolean updateCategories(SQLiteDatabase db, String userId, List<CategoryBean> categoryBeans) {
        boolean success = true;
        try {
            db.beginTransaction();
            for (CategoryBean categoryBean : categoryBeans) {
                if (categoryBean == null) {
                    continue;
                }
                updateCategory(db, userId, categoryBean);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            success = false;
        } finally {
            db.endTransaction();
        }
        return success;
    }

    /**
     * Returns this user's categories of one type in SORT order, mapped with cursorToCategory.
     * Beans whose icon id ResultChecker.isExcludedIcon rejects are left out, and so are duplicates
     * under CategoryBean.equals. Returns null, not an empty list, when no row matches, the cursor
     * is null or the query throws.
     */
    public static ArrayList<CategoryBean> queryCategories(SQLiteDatabase db, String userId, int type) {
        ArrayList<CategoryBean> categoryBeans = null;
        Cursor cursor = null;
        try {
            // cursorToCategory reads LID, RID, ID, ICON_ID, NAME, DEL and SORT, so those columns
            // must stay in this projection.
            String selColumns[] = new String[]{
                Constants.LID, Constants.UID, ColumnNames.RID,
                ColumnNames.ID, Constants.TYPE, ColumnNames.ICON_ID, Constants.NAME, ColumnNames.DEFAULT_ICON,
                ColumnNames.CLICK_ICON, Constants.SHOW_ICON, ColumnNames.DEL, ColumnNames.SORT, ColumnNames.R1
            };
            String selections[] = new String[]{
                Constants.UID, Constants.TYPE, ColumnNames.RID
            };
            String selectionArgs[] = new String[]{
                userId, String.valueOf(type), ColumnNames.RID
            };
            cursor = SqlCipherHelper.queryRows(db, ColumnNames.TABLE_NAME,
                selColumns, selections, selectionArgs, null, null, ColumnNames.SORT, null);
            if (cursor == null) {
                return null;
            }
            if (cursor.moveToFirst()) {
                // The list is created only once a first row exists, which is why an empty result
                // stays null.
                categoryBeans = new ArrayList<>();
                do {
                    CategoryBean categoryBean = cursorToCategory(type, cursor);
                    if (ResultChecker.isExcludedIcon(categoryBean.getIconId())) {
                        // continue inside a do-while jumps to the loop condition, so moveToNext
                        // still moves past the skipped row.
                        continue;
                    }
                    if (categoryBeans.contains(categoryBean)) {
                        continue;
                    }
                    categoryBeans.add(categoryBean);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            SqlCipherHelper.closeCursor(cursor);
        }
        return categoryBeans;
    }

    /**
     * Sets RID and a fresh update time on the row of this user and type whose ID column equals the
     * lid argument. Returns false when no row matches or anything throws.
     */
    public static boolean updateCategoryRid(SQLiteDatabase db, String userId, int type, int lid, String rid) {
        String[] validColumns = {
            Constants.UID, ColumnNames.ID, Constants.TYPE
        };
        boolean success = false;
        String[] validValues = {
            userId, String.valueOf(lid), String.valueOf(type)
        };
        try {
            if (SqlCipherHelper.existsRow(db, ColumnNames.TABLE_NAME, validColumns, validValues)) {
                String[] updateColumns = {
                    ColumnNames.RID, ColumnNames.UPDATE_TIME
                };

                String[] updateValues = {
                    rid, AppUtils.formatNow(DateFormats.getDateTimeFormat())
                };
                success = SqlCipherHelper.updateColumns(db, ColumnNames.TABLE_NAME, updateColumns, updateValues, validColumns, validValues);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return success;
    }

    /**
     * Maps the current cursor row to a bean with lid, id, icon id, name, del, sort and RID; the
     * type comes from the argument, not the row. Each named column must be in the cursor's
     * projection, since getColumnIndex returns -1 for a missing column.
     */
    public static CategoryBean cursorToCategory(int type, Cursor cursor) {
        int lid = cursor.getInt(cursor.getColumnIndex(Constants.LID));
        String rid = cursor.getString(cursor.getColumnIndex(ColumnNames.RID));
        int id = cursor.getInt(cursor.getColumnIndex(ColumnNames.ID));
        int iconId = cursor.getInt(cursor.getColumnIndex(ColumnNames.ICON_ID));
        String name = cursor.getString(cursor.getColumnIndex(Constants.NAME));
        int del = cursor.getInt(cursor.getColumnIndex(ColumnNames.DEL));
        int sort = cursor.getInt(cursor.getColumnIndex(ColumnNames.SORT));
        CategoryBean categoryBean = new CategoryBean(lid, id, type, iconId, name, del, sort);
        categoryBean.setRid(rid);
        return categoryBean;
    }

    /**
     * Loads all rows for this user and type in SORT order and splits them by DEL. Rows with 0 go
     * to the shown list and rows with 1 to the deleted list; other values are dropped and
     * duplicates skipped. The user's icon-99 row from queryFirstCategory is added to the shown
     * list if it is not already there. Each of the two keys maps to null for an empty list. The
     * map comes back without those keys when no row matches, the cursor is null or reading throws
     * first.
     */
    public static Map<String, ArrayList<CategoryBean>> queryCategoryMap(SQLiteDatabase db, String userId, int type) {
        ArrayList<CategoryBean> showCategoryBeans = null;
        ArrayList<CategoryBean> delCategoryBeans = null;
        Cursor cursor = null;
        Map<String, ArrayList<CategoryBean>> map = new HashMap<>(2);
        try {
            String[] selections = {
                Constants.UID, Constants.TYPE
            };
            String[] selectionArgs = {
                userId, String.valueOf(type)
            };
            // The reads, including the nested queryFirstCategory, run inside one transaction that
            // the finally block always ends.
            db.beginTransaction();
            cursor = SqlCipherHelper.queryRows(db, ColumnNames.TABLE_NAME,
                null, selections, selectionArgs, null, null, ColumnNames.SORT, null);
            if (cursor == null) {
                // Returning here still runs the finally block, which ends the transaction.
                return map;
            }
            if (cursor.moveToFirst()) {
                showCategoryBeans = new ArrayList<>();
                delCategoryBeans = new ArrayList<>();
                do {
                    CategoryBean categoryBean = cursorToCategoryFull(type, cursor);
                    int del = categoryBean.isDel();
                    // DEL values other than 0 and 1 land in neither list.
                    if (del == 0) {
                        if (!showCategoryBeans.contains(categoryBean)) {
                            showCategoryBeans.add(categoryBean);
                        }
                    } else if (del == 1) {
                        if (!delCategoryBeans.contains(categoryBean)) {
                            delCategoryBeans.add(categoryBean);
                        }
                    }
                } while (cursor.moveToNext());

                CategoryBean categoryBean = queryFirstCategory(db, userId);
                map = new HashMap<>(2);
                if (categoryBean != null) {
                    if (CollectionUtil.isEmptyCollection(showCategoryBeans)) {
                        showCategoryBeans = new ArrayList<>();
                    }
                    if (!showCategoryBeans.contains(categoryBean)) {
                        showCategoryBeans.add(categoryBean);
                    }
                }
                map.put(Constants.KEY_FIRST_CATEGORIES, CollectionUtil.isEmptyCollection(showCategoryBeans) ? null : showCategoryBeans);
                map.put(Constants.KEY_SECOND_CATEGORIES, CollectionUtil.isEmptyCollection(delCategoryBeans) ? null : delCategoryBeans);
                // Reached only when rows were found; otherwise endTransaction runs without this
                // mark.
                db.setTransactionSuccessful();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            SqlCipherHelper.closeCursor(cursor);
            db.endTransaction();
        }
        return map;
    }

    /**
     * Passes the table, the UID column and the user id to SqlCipherHelper.executeFormatted and
     * returns its result.
     */
    public static boolean deleteCategoriesByUser(SQLiteDatabase db, String uid) {
        return SqlCipherHelper.executeFormatted(db, ColumnNames.TABLE_NAME, Constants.UID, uid);
    }

    /**
     * Returns -1 when no row matches, 1 when the update succeeded and 2 when it failed.
     */
    public static int upsertCategory(SQLiteDatabase db, String tableName, String[] columns, String[] whereArgs, ContentValues values) {
        // The update runs only after a match is found; neither branch inserts.
        if (!SqlCipherHelper.existsRow(db, tableName, columns, whereArgs)) {
            return -1;
        }
        if (!SqlCipherHelper.updateRows(db, tableName, values, columns, whereArgs)) {
            return 2;
        }
        return 1;
    }

    /**
     * Deletes the category row matched on its id, or else its LID, with R1 equal to MARK_VALUE.
     * When del is true it also deletes the bill rows chosen by the same rule, using the bill
     * table's local category and custom-mark columns. Both deletes share one transaction, so a
     * false first delete or any throw rolls everything back and returns false.
     */
    public static boolean setCategoryDeleted(SQLiteDatabase db, String userId, CategoryBean categoryBean, boolean del) {
        boolean success = false;
        Object[] objects = buildWhereWithColumns(userId, categoryBean, Constants.LID, ColumnNames.R1);
        if (objects == null || objects.length != 2) {
            return false;
        }
        String[] deleteColumns = (String[]) objects[0];
        String[] deleteValues = (String[]) objects[1];

        if (deleteColumns == null || deleteValues == null) {
            return false;
        }
        try {
            db.beginTransaction();
            // A false from the category delete returns before the bill rows are touched, and the
            // transaction ends without being marked successful.
            if (!SqlCipherHelper.deleteRows(db, ColumnNames.TABLE_NAME, deleteColumns, deleteValues)) {
                return false;
            }
            if (del) {
                objects = buildWhereWithColumns(userId, categoryBean,
                    BillColumns.COLUMN_LOCAL_CID, BillColumns.COLUMN_IS_CUSTOM);
                if (objects == null || objects.length != 2) {
                    // Throwing lands in the catch, so the transaction ends without the success
                    // mark.
                    throw new RuntimeException();
                }
                deleteColumns = (String[]) objects[0];
                deleteValues = (String[]) objects[1];
                if (deleteColumns == null || deleteValues == null) {
                    throw new RuntimeException();
                }
                // The bill delete's result is not checked; only a throw stops the commit.
                SqlCipherHelper.deleteRows(db, BillColumns.TABLE_BILL, deleteColumns, deleteValues);
            }
            db.setTransactionSuccessful();
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
        return success;
    }

    /**
     * Like buildCategoryWhere, but the third filter column is markColumn, matched to
     * ErrorMessages.MARK_VALUE, and the lid branch uses lidColumn instead of LID. A passing id
     * such as 7 gives UID, ID, markColumn with userId, "7", MARK_VALUE. Otherwise a passing lid
     * such as 4 gives UID, lidColumn, markColumn with userId, "4", MARK_VALUE. Returns null when
     * neither passes.
     */
    public static Object[] buildWhereWithColumns(String userId, CategoryBean categoryBean,
        String lidColumn, String markColumn) {
        int id = categoryBean.getId();
        boolean validId = AppUtils2.isPositiveInt(id);
        int lid = categoryBean.getLid();
        boolean validLid = AppUtils2.isPositiveInt(lid);
        if (!validId && !validLid) {
            return null;
        }
        String[] deleteColumns;
        String[] deleteValues;

        String type = String.valueOf(categoryBean.getType());
        if (validId) {
            deleteColumns = new String[]{
                Constants.UID, ColumnNames.ID, markColumn
            };
            deleteValues = new String[]{
                userId, String.valueOf(id), ErrorMessages.MARK_VALUE
            };
        } else {
            deleteColumns = new String[]{
                Constants.UID, lidColumn, markColumn
            };
            deleteValues = new String[]{
                userId, String.valueOf(lid),ErrorMessages.MARK_VALUE
            };
        }
        return new Object[]{deleteColumns, deleteValues};
    }


    /**
     * Gives the same pair as buildWhereWithColumns called with BillColumns.COLUMN_LOCAL_CID and
     * BillColumns.COLUMN_IS_CUSTOM.
     */
    public static Object[] buildIdWhere(String userId, CategoryBean categoryBean) {
        int id = categoryBean.getId();
        boolean validId = AppUtils2.isPositiveInt(id);
        int lid = categoryBean.getLid();
        boolean validLid = AppUtils2.isPositiveInt(lid);
        if (!validId && !validLid) {
            return null;
        }

        String[] selections;
        String[] selectionArgs;
        String type = String.valueOf(categoryBean.getType());
        if (validId) {
            selections = new String[]{
                Constants.UID, ColumnNames.ID, BillColumns.COLUMN_IS_CUSTOM
            };
            selectionArgs = new String[]{
                userId, String.valueOf(id), ErrorMessages.MARK_VALUE
            };
        } else {
            selections = new String[]{
                Constants.UID, BillColumns.COLUMN_LOCAL_CID, BillColumns.COLUMN_IS_CUSTOM
            };
            selectionArgs = new String[]{
                userId, String.valueOf(lid), ErrorMessages.MARK_VALUE
            };
        }
        return new Object[]{selections, selectionArgs};
    }

    /**
     * Returns the new row id, -2 when the category limit is exceeded or -3 when the insert failed.
     */
    public static long insertCategory(SQLiteDatabase db, String userId, CategoryBean categoryBean) {
        int type = categoryBean.getType();
        long l = -3;
        String [] queryStrings = new String[] {ColumnNames.TABLE_NAME, Constants.UID, Constants.TYPE, ColumnNames.R1};
        // The count query is ColumnNames.COUNT_FORMAT filled with the table, UID, TYPE and R1
        // names and bound to the user, the type and "1".
        String countSql = String.format(ColumnNames.COUNT_FORMAT, (Object[]) queryStrings);
        int maxCount = 100;
        long count = SqlCipherHelper.queryLongValue(db, countSql,new String[]{userId, String.valueOf(type), String.valueOf(1)});
        // The test is strictly greater, so a count of 100 still allows the insert and 101 returns
        // -2.
        if (count > maxCount) {
            return -2;
        }
        ContentValues values = new ContentValues();
        values.put(Constants.UID, userId);
        values.put(Constants.TYPE, categoryBean.getType());
        values.put(ColumnNames.ICON_ID, categoryBean.getIconId());
        values.put(Constants.NAME, categoryBean.getName());
        // New rows start with del 0, sort 0 and R1 2.
        values.put(ColumnNames.DEL, 0);
        values.put(ColumnNames.SORT, 0);
        values.put(ColumnNames.R1, 2);
        values.put(ColumnNames.CREATE_TIME, DateUtils.orToday(categoryBean.getCreateTime()));
        values.put(ColumnNames.UPDATE_TIME, DateUtils.orToday(categoryBean.getUpdateTime()));
        int localId = categoryBean.getId();
        // A bean id that passes is stored in ID; otherwise ID is left out and RID gets
        // ColumnNames.RID.
        if (AppUtils2.isPositiveInt(localId)) {
            values.put(ColumnNames.ID, localId);
        } else {
            values.put(ColumnNames.RID, ColumnNames.RID);
        }
        try {
            // insertOrThrow throws on failure before l is assigned, so the catch leaves l at -3
            // and the result is -3 either way.
            l = db.insertOrThrow(ColumnNames.TABLE_NAME, null, values);
            if (l <= 0) {
                return -3;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return l;
    }

    /**
     * Copies the response's update id into RID, with a fresh update time, on the row matching its
     * lid and id for this user. Returns false when no row matches or anything throws.
     */
    public static boolean markCategorySynced(SQLiteDatabase db, String userId, SyncResBean syncResBean) {
        String[] updateColumns = new String[]{
            ColumnNames.RID, ColumnNames.UPDATE_TIME
        };

        String[] updateValues = new String[]{
            syncResBean.getUpdateId(), AppUtils.formatNow(DateFormats.getDateTimeFormat())
        };
        String[] validColumns = new String[]{
            Constants.LID, Constants.UID, ColumnNames.ID
        };
        String[] validValues = new String[]{
            String.valueOf(syncResBean.getLid()), userId, String.valueOf(syncResBean.getId())
        };
        boolean success = false;
        try {
            if (SqlCipherHelper.existsRow(db, ColumnNames.TABLE_NAME, validColumns, validValues)) {
                success = SqlCipherHelper.updateColumns(db, ColumnNames.TABLE_NAME, updateColumns, updateValues, validColumns, validValues);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return success;
    }


    /**
     * Holds only the display fields and sort, with no UID, TYPE, ID or LID, so an update built
     * from it never changes a row's key columns.
     */
    public static ContentValues toContentValues(CategoryBean categoryBean) {
        ContentValues values = new ContentValues();
        values.put(ColumnNames.ICON_ID, categoryBean.getIconId());
        values.put(Constants.NAME, categoryBean.getName());
        values.put(ColumnNames.DEFAULT_ICON, categoryBean.getDefaultIcon());
        values.put(ColumnNames.CLICK_ICON, categoryBean.getClickIcon());
        values.put(Constants.SHOW_ICON, categoryBean.getShowIcon());
        values.put(ColumnNames.SORT, categoryBean.getSort());
        return values;
    }

    /**
     * Reads what cursorToCategory reads plus the three icon strings, R1 as the system value and
     * both timestamps. The cursor must include all of them, as the null projection in
     * queryCategoryMap does.
     */
    public static CategoryBean cursorToCategoryFull(int type, Cursor cursor) {
        int lid = cursor.getInt(cursor.getColumnIndex(Constants.LID));
        String rid = cursor.getString(cursor.getColumnIndex(ColumnNames.RID));
        int id = cursor.getInt(cursor.getColumnIndex(ColumnNames.ID));
        int iconId = cursor.getInt(cursor.getColumnIndex(ColumnNames.ICON_ID));
        String name = cursor.getString(cursor.getColumnIndex(Constants.NAME));
        String defaultIcon = cursor.getString(cursor.getColumnIndex(ColumnNames.DEFAULT_ICON));
        String clickIcon = cursor.getString(cursor.getColumnIndex(ColumnNames.CLICK_ICON));
        String showIcon = cursor.getString(cursor.getColumnIndex(Constants.SHOW_ICON));
        int del = cursor.getInt(cursor.getColumnIndex(ColumnNames.DEL));
        int sort = cursor.getInt(cursor.getColumnIndex(ColumnNames.SORT));
        int r1 = cursor.getInt(cursor.getColumnIndex(ColumnNames.R1));
        CategoryBean categoryBean = new CategoryBean(lid, id, type,
            iconId, defaultIcon, clickIcon, showIcon, name, del, sort);
        categoryBean.setRid(rid);
        categoryBean.setSystem(r1);
        String createTime, updateTime;
        categoryBean.setCreateTime(createTime = cursor.getString(cursor.getColumnIndex(ColumnNames.CREATE_TIME)));
        categoryBean.setUpdateTime(updateTime = cursor.getString(cursor.getColumnIndex(ColumnNames.UPDATE_TIME)));
        return categoryBean;
    }

    /**
     * Fills only lid, id, icon and name fields. Type, del and sort keep the bean's defaults.
     */
    public static CategoryBean cursorToCategoryBasic(Cursor cursor) {
        int lid = cursor.getInt(cursor.getColumnIndex(Constants.LID));
        int iconId = cursor.getInt(cursor.getColumnIndex(ColumnNames.ICON_ID));
        String name = cursor.getString(cursor.getColumnIndex(Constants.NAME));
        String defaultIcon = cursor.getString(cursor.getColumnIndex(ColumnNames.DEFAULT_ICON));
        String clickIcon = cursor.getString(cursor.getColumnIndex(ColumnNames.CLICK_ICON));
        String showIcon = cursor.getString(cursor.getColumnIndex(Constants.SHOW_ICON));
        CategoryBean categoryBean = new CategoryBean();
        categoryBean.setLid(lid);
        categoryBean.setId(cursor.getInt(cursor.getColumnIndex(ColumnNames.ID)));
        categoryBean.setIconId(iconId);
        categoryBean.setName(name);
        categoryBean.setDefaultIcon(defaultIcon);
        categoryBean.setClickIcon(clickIcon);
        categoryBean.setShowIcon(showIcon);
        return categoryBean;
    }

    /**
     * Sets DEL to state and refreshes the update time on the row of this user and type whose ID
     * equals lid. When rids has entries, the first one also replaces RID and the rest are ignored.
     * Returns false when no row matches or anything throws.
     */
    public static boolean updateCategoryState(SQLiteDatabase db, String userId, int type, int lid, int state, String... rids) {
        String [] updateStates;
        String[] updateColumns ;
        String usValue = String.valueOf(state);
        String time = AppUtils.formatNow(DateFormats.getDateTimeFormat());
        if (!CollectionUtil.isEmptyStringArray(rids)) {
            String rid = rids[0];
            updateColumns = new String[] {ColumnNames.RID, ColumnNames.DEL, ColumnNames.UPDATE_TIME};
            updateStates = new String[] {rid, usValue, time};
        } else {
            updateColumns = new String[] {ColumnNames.DEL, ColumnNames.UPDATE_TIME};
            updateStates = new String[] {usValue, time};
        }
        String[] validColumns = {
            Constants.UID, ColumnNames.ID, Constants.TYPE
        };
        String[] validValues = {
            userId, String.valueOf(lid), String.valueOf(type)
        };
        boolean success = false;
        try {
            if (SqlCipherHelper.existsRow(db, ColumnNames.TABLE_NAME, validColumns, validValues)) {
                success = SqlCipherHelper.updateColumns(db, ColumnNames.TABLE_NAME, updateColumns, updateStates, validColumns, validValues);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return success;
    }
}
