package com.jallalor.jizhang.mymoney;

/**
 * Names of the category table (created by BillColumns.SQL_CREATE_5) and the SQL templates of
 * SqlCipherHelper and DbUtil. Its local id, user id, type, name and show icon columns are named
 * by Constants (lid, uid, type, name, show_icon). The bills of a custom category carry its id,
 * icon and name under the same column names (category_id, icon_id, r1).
 */
public class ColumnNames {

    public static final String TABLE_NAME = "category";

    // server id of the category
    public static final String ID = BillColumns.COLUMN_CATEGORY_ID;
    // server update id; ColumnNames.RID itself marks a row not yet uploaded
    public static final String RID = "rid";
    public static final String ICON_ID = BillColumns.COLUMN_ICON_ID;
    public static final String DEFAULT_ICON = "default_icon";
    public static final String CLICK_ICON = "click_icon";
    public static final String DEL = BillColumns.COLUMN_DEL;
    public static final String SORT = "sort";
    public static final String CREATE_TIME = "create_time";
    public static final String UPDATE_TIME = "update_time";
    // CategoryBean.system: 2 for a category the user made
    public static final String R1 = BillColumns.COLUMN_R1;

    // format (table, uid column, type column, r1 column), args [uid, type, r1]
    public static final String COUNT_FORMAT = "SELECT COUNT(*) FROM %s WHERE %s = ? AND %s = ? AND %s = ?";
    // format (table, where clause)
    public static final String COUNT_QUERY_FORMAT = "SELECT COUNT(*) FROM %s WHERE %s";
    // format (table, column), args [value]
    public static final String EXEC_QUERY_FORMAT = "DELETE FROM %s WHERE %s = ?";
}
