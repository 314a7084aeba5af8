/*
 * Holds the names and SQL for two SQLite tables, an address table and its version record, plus
 * count and sequence-reset templates and the string settings of the ad layer. The CREATE TABLE and
 * CREATE INDEX statements are built once by String.format at class initialization from the name
 * constants declared above them. Renaming a name constant therefore changes the generated schema
 * and every index name built from it. The COLUMN_ and TABLE aliases point at the same strings.
 */
package com.jallalor.jizhang.mymoney;

// Parts and format templates that are combined into the formatted strings below.
public class StringConstants {

    /**
     * Used as the INTEGER PRIMARY KEY AUTOINCREMENT column of both tables and as COLUMN_ID.
     */
    public static final String ID = new String(new byte[]{105, 100});
    public static final String PRIMARY_FIRST_FIELD = "amount";
    public static final String PRIMARY_SECOND_FIELD = "title";
    public static final String PRIMARY_THIRD_FIELD = "date";
    public static final String COMMON_FIRST_FIELD = "status";
    public static final String COMMON_SECOND_FIELD = "c_time";
    public static final String COMMON_THIRD_FIELD = "u_time";
    public static final String SECONDARY_FIRST_FIELD = "type";
    public static final String SECONDARY_SECOND_FIELD = "deep";
    public static final String SECONDARY_THIRD_FIELD = "name";
    public static final String SECONDARY_FOURTH_FIELD = "code";
    public static final String SECONDARY_FIFTH_FIELD = "pid";
    public static final String SECONDARY_SIXTH_FIELD = "weather_id";
    public static final String SECONDARY_SEVENTH_FIELD = "first_letter";
    public static final String SECONDARY_EIGHTH_FIELD = "pinyin";
    public static final String SECONDARY_NINTH_FIELD = "full_name";
    /**
     * Index names are these prefixes followed by the indexed field, for example "idx_address_" +
     * "code" gives "idx_address_code".
     */
    public static final String PRIMARY_PREFIX = "idx_address_version_";
    public static final String SECONDARY_PREFIX = "idx_address_";
    public static final String PRIMARY_NAME = "address_version";
    public static final String SECONDARY_NAME = "address";
    public static final String PRIMARY_PREFIXED_FIRST_FIELD = PRIMARY_PREFIX + PRIMARY_FIRST_FIELD;
    public static final String SECONDARY_PREFIXED_SECOND_FIELD = SECONDARY_PREFIX + SECONDARY_SECOND_FIELD;
    public static final String SECONDARY_PREFIXED_FOURTH_FIELD = SECONDARY_PREFIX + SECONDARY_FOURTH_FIELD;
    public static final String SECONDARY_PREFIXED_SIXTH_FIELD = SECONDARY_PREFIX + SECONDARY_SIXTH_FIELD;
    /**
     * Built from PRIMARY_FIRST_FIELD, so this index is named "idx_address_amount" even though
     * SECONDARY_COMBINED_FORMATTED puts it on deep and pid of the address table.
     */
    public static final String SECONDARY_PREFIXED_PRIMARY_FIELD = SECONDARY_PREFIX + PRIMARY_FIRST_FIELD;
    /**
     * Placeholders in order: index name, table, then the column or columns.
     */
    public static final String SINGLE_FIELD_TEMPLATE = "CREATE INDEX IF NOT EXISTS %s ON %s (%s)";
    public static final String DOUBLE_FIELD_TEMPLATE = "CREATE INDEX IF NOT EXISTS %s ON %s (%s, %s)";
    public static final String FIRST_EXTRA_TEXT = new String(new byte[]{});
    public static final String V_PREFIX = new String(new byte[]{86, 45});
    public static final String SECOND_EXTRA_TEXT = new String(new byte[]{});
    public static final String THIRD_EXTRA_TEXT = new String(new byte[]{});
    public static final String FOURTH_EXTRA_TEXT = new String(new byte[]{});
    /**
     * Yields the address_version table: id, amount INTEGER, title and date TEXT, status INTEGER
     * defaulting to 0, c_time TEXT, u_time INTEGER. The argument order must match the placeholders
     * one for one.
     */
    public static final String PRIMARY_FORMATTED = String.format("CREATE TABLE IF NOT EXISTS %s (%s INTEGER PRIMARY KEY AUTOINCREMENT,"
            + " %s INTEGER, %s TEXT, %s TEXT, %s INTEGER DEFAULT 0, %s TEXT, %s INTEGER)", PRIMARY_NAME, ID,
            PRIMARY_FIRST_FIELD, PRIMARY_SECOND_FIELD, PRIMARY_THIRD_FIELD,
            COMMON_FIRST_FIELD, COMMON_SECOND_FIELD, COMMON_THIRD_FIELD);
    public static final String PRIMARY_FIRST_FIELD_FORMATTED = String.format(SINGLE_FIELD_TEMPLATE,
            PRIMARY_PREFIXED_FIRST_FIELD, PRIMARY_NAME, PRIMARY_FIRST_FIELD);
    /**
     * Fourteen placeholders, filled in order: table, id, type and deep as INTEGER, name through
     * full_name as TEXT, then status INTEGER default 0, c_time TEXT and u_time INTEGER. Adding a
     * column needs both a placeholder and an argument at the same position.
     */
    public static final String SECONDARY_FORMATTED = String.format("CREATE TABLE IF NOT EXISTS %s (%s INTEGER PRIMARY KEY AUTOINCREMENT,"
            + " %s INTEGER, %s INTEGER, %s TEXT, %s TEXT, %s TEXT, %s TEXT, %s TEXT, %s TEXT, %s TEXT,"
            + " %s INTEGER DEFAULT 0, %s TEXT, %s INTEGER)", SECONDARY_NAME, ID,
            SECONDARY_FIRST_FIELD, SECONDARY_SECOND_FIELD, SECONDARY_THIRD_FIELD, SECONDARY_FOURTH_FIELD,
            SECONDARY_FIFTH_FIELD, SECONDARY_SIXTH_FIELD, SECONDARY_SEVENTH_FIELD, SECONDARY_EIGHTH_FIELD,
            SECONDARY_NINTH_FIELD, COMMON_FIRST_FIELD, COMMON_SECOND_FIELD, COMMON_THIRD_FIELD);
    /**
     * One index each on deep, code and weather_id of the address table; IF NOT EXISTS lets these
     * statements run repeatedly without error.
     */
    public static final String SECONDARY_SECOND_FIELD_FORMATTED = String.format(SINGLE_FIELD_TEMPLATE,
            SECONDARY_PREFIXED_SECOND_FIELD, SECONDARY_NAME, SECONDARY_SECOND_FIELD);
    public static final String SECONDARY_FOURTH_FIELD_FORMATTED = String.format(SINGLE_FIELD_TEMPLATE,
            SECONDARY_PREFIXED_FOURTH_FIELD, SECONDARY_NAME, SECONDARY_FOURTH_FIELD);
    public static final String SECONDARY_SIXTH_FIELD_FORMATTED = String.format(SINGLE_FIELD_TEMPLATE,
            SECONDARY_PREFIXED_SIXTH_FIELD, SECONDARY_NAME, SECONDARY_SIXTH_FIELD);
    /**
     * Composite index on (deep, pid), usable by lookups filtered on deep alone or on deep and then
     * pid.
     */
    public static final String SECONDARY_COMBINED_FORMATTED = String.format(DOUBLE_FIELD_TEMPLATE,
            SECONDARY_PREFIXED_PRIMARY_FIELD, SECONDARY_NAME, SECONDARY_SECOND_FIELD, SECONDARY_FIFTH_FIELD);

    // The address table (deep 0 province, 1 city, 2 county) and its version record, as the
    // database code names them.
    public static final String TABLE_ADDRESS = SECONDARY_NAME;
    public static final String COLUMN_ID = ID;
    public static final String COLUMN_TYPE = SECONDARY_FIRST_FIELD;
    public static final String COLUMN_DEEP = SECONDARY_SECOND_FIELD;
    public static final String COLUMN_NAME = SECONDARY_THIRD_FIELD;
    public static final String COLUMN_CODE = SECONDARY_FOURTH_FIELD;
    public static final String COLUMN_PID = SECONDARY_FIFTH_FIELD;
    public static final String COLUMN_WEATHER_ID = SECONDARY_SIXTH_FIELD;
    public static final String COLUMN_FIRST_LETTER = SECONDARY_SEVENTH_FIELD;
    public static final String COLUMN_PINYIN = SECONDARY_EIGHTH_FIELD;
    public static final String COLUMN_FULL_NAME = SECONDARY_NINTH_FIELD;
    public static final String COLUMN_STATUS = COMMON_FIRST_FIELD;
    public static final String COLUMN_C_TIME = COMMON_SECOND_FIELD;
    public static final String COLUMN_U_TIME = COMMON_THIRD_FIELD;
    public static final String RECORD_TABLE = PRIMARY_NAME;
    /**
     * COLUMN_AMOUNT, COLUMN_TITLE and COLUMN_DATE belong to the version table, not the address
     * table.
     */
    public static final String COLUMN_AMOUNT = PRIMARY_FIRST_FIELD;
    public static final String COLUMN_TITLE = PRIMARY_SECOND_FIELD;
    public static final String COLUMN_DATE = PRIMARY_THIRD_FIELD;
    /**
     * The same string as COLUMN_U_TIME.
     */
    public static final String COLUMN_TIMESTAMP = COMMON_THIRD_FIELD;
    // the region library answer: how many places it holds
    public static final String KEY_COUNT = Constants.PARAM_COUNT;
    // format (table)
    public static final String SQL_COUNT_FORMAT = "SELECT COUNT(*) FROM %s";
    /**
     * Deleting a table's row from sqlite_sequence restarts its AUTOINCREMENT counter, so after the
     * table is emptied new ids start again at 1. The name is placed inside single quotes.
     */
    public static final String SQL_RESET_SEQUENCE = "DELETE FROM sqlite_sequence WHERE name = '%s'";
    // ad layer: key and list separators, request and cipher settings
    public static final String SEPARATOR = ",";
    public static final String HYPHEN = "-";
    public static final String PARAM_SEPARATOR = "&";
    public static final String DUAL_SEPARATOR = "/";
    public static final String CODE_DELIMITER = ":";
    public static final String CHARSET = "UTF-8";
    public static final String CIPHER_ALGORITHM = "AES";
    /**
     * ECB with PKCS5 padding encrypts each 16-byte block on its own and pads the last, so 20 input
     * bytes give 32 output bytes.
     */
    public static final String CIPHER_TRANSFORMATION = "AES/ECB/PKCS5Padding";
    /**
     * MD5 digests are 16 bytes, 32 characters in hex.
     */
    public static final String DIGEST_ALGORITHM = "MD5";
    public static final String HTTP_METHOD = "POST";
    /**
     * Header name and value used as a pair on the request.
     */
    public static final String REQUEST_PROPERTY_KEY = "Content-Type";
    public static final String REQUEST_PROPERTY_VALUE = "text/plain; charset=UTF-8";
    public static final String UNKNOWN_VALUE = "unknown";
    public static final String IMEI_METHOD_NAME = "getImei";
    /**
     * The shell command and the file path name the same file, so it can be read either way.
     */
    public static final String MAC_COMMAND = "cat /sys/class/net/wlan0/address";
    public static final String MAC_FILE_PATH = "/sys/class/net/wlan0/address";
}
