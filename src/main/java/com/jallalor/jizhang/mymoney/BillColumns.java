package com.jallalor.jizhang.mymoney;

/**
 * Table and column names of the bill and budget tables, and the SQL over them (the category
 * table's names are in ColumnNames). Their local id, user id and type columns are lid, uid and
 * type, the names Constants gives them. Bill type 1 is an expense (pay), 2 an income.
 */
public class BillColumns {

    public static final String TABLE_BILL = "bill";
    public static final String TABLE_BUDGET = "budget";

    public static final String COLUMN_RID = "rid";
    public static final String COLUMN_LE_ID = "le_id";
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_CATEGORY_ID = "category_id";
    public static final String COLUMN_ICON_ID = "icon_id";
    public static final String COLUMN_AMOUNT = "amount";
    public static final String COLUMN_SOURCE = "source";
    public static final String COLUMN_MEMO = "memo";
    public static final String COLUMN_BILL_DATE = "bill_date";
    public static final String COLUMN_YEAR = "year";
    public static final String COLUMN_MONTH = "month";
    public static final String COLUMN_DAY = "day";
    public static final String COLUMN_DAY_OF_WEEK = "day_of_week";
    public static final String COLUMN_WEEK_OF_YEAR = "week_of_year";
    public static final String COLUMN_W_MONTH = "w_month";
    public static final String COLUMN_D_YEAR = "d_year";
    public static final String COLUMN_DEL = "del";
    public static final String COLUMN_C_TIME = "c_time";
    public static final String COLUMN_U_TIME = "u_time";
    // custom category of a bill: its local id, 2 when custom, and its name in r1
    public static final String COLUMN_LOCAL_CID = "local_cid";
    public static final String COLUMN_IS_CUSTOM = "is_custom";
    public static final String COLUMN_R1 = "r1";

    // result columns of the totals, ranking and period queries
    public static final String COLUMN_TOTAL = "total";
    public static final String COLUMN_PERIOD = "period";
    public static final String COLUMN_COUNT = "bill_count";
    public static final String COLUMN_PAY_DATE = "pay_date";
    public static final String COLUMN_PAY_TOTAL = "pay_total";
    public static final String COLUMN_INCOME_DATE = "income_date";
    public static final String COLUMN_INCOME_TOTAL = "income_total";

    // rid of a bill not yet uploaded (the column's default)
    public static final String SYNC_FLAG = COLUMN_RID;

    // keys of the category and date request bodies
    public static final String DEL = "del";
    public static final String SORT = "sort";
    public static final String DATE_KEY = "date";

    public static final String SQL_CREATE_1 = "CREATE TABLE IF NOT EXISTS bill (lid INTEGER PRIMARY KEY AUTOINCREMENT,"
            + " uid TEXT, rid TEXT DEFAULT 'rid', le_id INTEGER DEFAULT 0, id TEXT, type INTEGER,"
            + " category_id INTEGER, icon_id INTEGER, amount TEXT, source TEXT, memo TEXT, bill_date TEXT,"
            + " year INTEGER, month INTEGER, day INTEGER, day_of_week INTEGER, week_of_year INTEGER,"
            + " w_month INTEGER, d_year INTEGER, del INTEGER DEFAULT 0, c_time TEXT, u_time INTEGER,"
            + " local_cid INTEGER DEFAULT 0, is_custom INTEGER DEFAULT 1, r1 TEXT)";
    public static final String SQL_CREATE_2 = "CREATE INDEX IF NOT EXISTS bill_month ON bill (uid, year, month)";
    public static final String SQL_CREATE_3 = "CREATE INDEX IF NOT EXISTS bill_week ON bill (uid, year, week_of_year)";
    public static final String SQL_CREATE_4 = "CREATE INDEX IF NOT EXISTS bill_id ON bill (uid, id)";

    public static final String SQL_CREATE_5 = "CREATE TABLE IF NOT EXISTS category (lid INTEGER PRIMARY KEY AUTOINCREMENT,"
            + " uid TEXT, rid TEXT, category_id INTEGER, type INTEGER, icon_id INTEGER, name TEXT,"
            + " default_icon TEXT, click_icon TEXT, show_icon TEXT, del INTEGER DEFAULT 0, sort INTEGER DEFAULT 0,"
            + " create_time TEXT, update_time TEXT, r1 INTEGER DEFAULT 0)";
    public static final String SQL_CREATE_6 = "CREATE INDEX IF NOT EXISTS category_type ON category (uid, type)";
    public static final String SQL_CREATE_7 = "CREATE INDEX IF NOT EXISTS category_key ON category (uid, category_id)";
    public static final String SQL_CREATE_8 = "CREATE INDEX IF NOT EXISTS category_icon ON category (uid, icon_id)";
    public static final String SQL_CREATE_9 = "CREATE INDEX IF NOT EXISTS bill_rid ON bill (uid, rid)";
    public static final String SQL_CREATE_10 = "CREATE INDEX IF NOT EXISTS bill_category ON bill (uid, category_id, local_cid)";

    public static final String SQL_CREATE_11 = "CREATE TABLE IF NOT EXISTS budget (lid INTEGER PRIMARY KEY AUTOINCREMENT,"
            + " uid TEXT, id TEXT, type INTEGER, amount TEXT, year INTEGER, month INTEGER, day INTEGER,"
            + " week_of_year INTEGER, del INTEGER DEFAULT 0, c_time TEXT, u_time INTEGER)";
    public static final String SQL_CREATE_12 = "CREATE INDEX IF NOT EXISTS budget_year ON budget (uid, type, year)";
    public static final String SQL_CREATE_13 = "CREATE INDEX IF NOT EXISTS budget_id ON budget (uid, id)";
    public static final String SQL_CREATE_14 = "CREATE INDEX IF NOT EXISTS budget_month ON budget (uid, year, month)";

    // from version 1: the custom category columns of a bill
    public static final String SQL_UPGRADE_1 = "ALTER TABLE bill ADD COLUMN local_cid INTEGER DEFAULT 0";
    public static final String SQL_UPGRADE_2 = "ALTER TABLE bill ADD COLUMN is_custom INTEGER DEFAULT 1";

    // Each sum goes to its reader as SQLite's own text of the number, which keeps 12345.67 whole;
    // a cursor's text of a real keeps six digits.
    // Total of one bill type per day of a week, day of a month or month of a year: format (total
    // alias, period alias, table), args [uid, year, week or month, type, del] ([uid, year, type,
    // del] for the year).
    public static final String SQL_TOTAL_FIRST = "SELECT CAST(ROUND(SUM(amount), 2) AS TEXT) AS %1$s, day_of_week AS %2$s FROM %3$s"
            + " WHERE uid = ? AND year = ? AND week_of_year = ? AND type = ? AND del = ? GROUP BY day_of_week";
    public static final String SQL_TOTAL_SECOND = "SELECT CAST(ROUND(SUM(amount), 2) AS TEXT) AS %1$s, day AS %2$s FROM %3$s"
            + " WHERE uid = ? AND year = ? AND month = ? AND type = ? AND del = ? GROUP BY day";
    public static final String SQL_TOTAL_THIRD = "SELECT CAST(ROUND(SUM(amount), 2) AS TEXT) AS %1$s, month AS %2$s FROM %3$s"
            + " WHERE uid = ? AND year = ? AND type = ? AND del = ? GROUP BY month";

    // Categories of one bill type in a week, month or year, largest total first: format (total
    // alias, table, category id column), the same args as the totals. readRankItem reads a row as
    // (total, period, category id, bill_count) and BillQueryPresenter.queryRanking hands those on
    // as BillRankingBean(amount, iconId, categoryId, number): so period carries the bill count,
    // the category id column the icon and bill_count the category.
    public static final String SQL_RANK_FIRST = "SELECT CAST(ROUND(SUM(amount), 2) AS TEXT) AS %1$s, COUNT(*) AS period,"
            + " icon_id AS %3$s, category_id AS bill_count, local_cid, is_custom, r1 FROM %2$s"
            + " WHERE uid = ? AND year = ? AND week_of_year = ? AND type = ? AND del = ?"
            + " GROUP BY bill_count, local_cid, is_custom ORDER BY SUM(amount) DESC";
    public static final String SQL_RANK_SECOND = "SELECT CAST(ROUND(SUM(amount), 2) AS TEXT) AS %1$s, COUNT(*) AS period,"
            + " icon_id AS %3$s, category_id AS bill_count, local_cid, is_custom, r1 FROM %2$s"
            + " WHERE uid = ? AND year = ? AND month = ? AND type = ? AND del = ?"
            + " GROUP BY bill_count, local_cid, is_custom ORDER BY SUM(amount) DESC";
    public static final String SQL_RANK_THIRD = "SELECT CAST(ROUND(SUM(amount), 2) AS TEXT) AS %1$s, COUNT(*) AS period,"
            + " icon_id AS %3$s, category_id AS bill_count, local_cid, is_custom, r1 FROM %2$s"
            + " WHERE uid = ? AND year = ? AND type = ? AND del = ?"
            + " GROUP BY bill_count, local_cid, is_custom ORDER BY SUM(amount) DESC";

    // Pay and income per month of a year (args [uid, year, del]) and per year (args [uid, del]),
    // latest first: format (table).
    public static final String QUERY_TOTALS_BY_ACCOUNT = "SELECT month AS pay_date,"
            + " CAST(ROUND(SUM(CASE WHEN type = 1 THEN amount END), 2) AS TEXT) AS pay_total, month AS income_date,"
            + " CAST(ROUND(SUM(CASE WHEN type = 2 THEN amount END), 2) AS TEXT) AS income_total FROM %s"
            + " WHERE uid = ? AND year = ? AND del = ? GROUP BY month ORDER BY month DESC";
    public static final String QUERY_TOTALS = "SELECT year AS pay_date,"
            + " CAST(ROUND(SUM(CASE WHEN type = 1 THEN amount END), 2) AS TEXT) AS pay_total, year AS income_date,"
            + " CAST(ROUND(SUM(CASE WHEN type = 2 THEN amount END), 2) AS TEXT) AS income_total FROM %s"
            + " WHERE uid = ? AND del = ? GROUP BY year ORDER BY year DESC";

    // Spend in a budget's day, week, month or year: format (amount column), args [uid, year,
    // (month, day | week | month), type, del].
    public static final String DAY_PAY_QUERY = "SELECT CAST(ROUND(SUM(%s), 2) AS TEXT) FROM bill"
            + " WHERE uid = ? AND year = ? AND month = ? AND day = ? AND type = ? AND del = ?";
    public static final String WEEK_PAY_QUERY = "SELECT CAST(ROUND(SUM(%s), 2) AS TEXT) FROM bill"
            + " WHERE uid = ? AND year = ? AND week_of_year = ? AND type = ? AND del = ?";
    public static final String MONTH_PAY_QUERY = "SELECT CAST(ROUND(SUM(%s), 2) AS TEXT) FROM bill"
            + " WHERE uid = ? AND year = ? AND month = ? AND type = ? AND del = ?";
    public static final String YEAR_PAY_QUERY = "SELECT CAST(ROUND(SUM(%s), 2) AS TEXT) FROM bill"
            + " WHERE uid = ? AND year = ? AND type = ? AND del = ?";

    // A page of the bills of one type in a month, latest first: format (columns, table,
    // LIMIT_FORMAT), args [uid, type, year, month, del].
    public static final String SELECT_COLUMNS = "*";
    public static final String SELECT_FORMAT = "SELECT %s FROM %s WHERE uid = ? AND type = ? AND year = ? AND month = ?"
            + " AND del = ? ORDER BY bill_date DESC, lid DESC %s";
    // offset, count
    public static final String LIMIT_FORMAT = "LIMIT %d, %d";
}
