package com.jallalor.jizhang.mymoney;

import com.jallalor.jizhang.mymoney.enti.CategoryBean;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * Bill-table questions about a category.
 */
public class BillQueries {

    /**
     * Whether no bill of the user is kept under the custom category: by its server id when it has
     * one, else by its local id.
     */
    public static boolean isCategoryUnused(SQLiteDatabase db, String userId, CategoryBean category) {
        boolean validId = AppUtils2.isPositiveInt(category.getId());
        String[] columns = {Constants.UID,
                validId ? BillColumns.COLUMN_CATEGORY_ID : BillColumns.COLUMN_LOCAL_CID, BillColumns.COLUMN_IS_CUSTOM};
        String[] values = {userId,
                String.valueOf(validId ? category.getId() : category.getLid()), ErrorMessages.MARK_VALUE};
        return !SqlCipherHelper.existsRow(db, BillColumns.TABLE_BILL, columns, values);
    }
}
