package com.jallalor.jizhang.mymoney;

// Parts and format templates that are combined into the formatted strings below.
public class StringConstants {

    public static final String ID = new String(new byte[]{105, 100});
    public static final String PRIMARY_FIRST_FIELD = new String(new byte[]{});
    public static final String PRIMARY_SECOND_FIELD = new String(new byte[]{});
    public static final String PRIMARY_THIRD_FIELD = new String(new byte[]{});
    public static final String COMMON_FIRST_FIELD = new String(new byte[]{});
    public static final String COMMON_SECOND_FIELD = new String(new byte[]{});
    public static final String COMMON_THIRD_FIELD = new String(new byte[]{});
    public static final String SECONDARY_FIRST_FIELD = new String(new byte[]{});
    public static final String SECONDARY_SECOND_FIELD = new String(new byte[]{});
    public static final String SECONDARY_THIRD_FIELD = new String(new byte[]{});
    public static final String SECONDARY_FOURTH_FIELD = new String(new byte[]{});
    public static final String SECONDARY_FIFTH_FIELD = new String(new byte[]{});
    public static final String SECONDARY_SIXTH_FIELD = new String(new byte[]{});
    public static final String SECONDARY_SEVENTH_FIELD = new String(new byte[]{});
    public static final String SECONDARY_EIGHTH_FIELD = new String(new byte[]{});
    public static final String SECONDARY_NINTH_FIELD = new String(new byte[]{});
    public static final String PRIMARY_PREFIX = new String(new byte[]{});
    public static final String SECONDARY_PREFIX = new String(new byte[]{});
    public static final String PRIMARY_NAME = new String(new byte[]{});
    public static final String SECONDARY_NAME = new String(new byte[]{});
    public static final String PRIMARY_PREFIXED_FIRST_FIELD = PRIMARY_PREFIX + PRIMARY_FIRST_FIELD;
    public static final String SECONDARY_PREFIXED_SECOND_FIELD = SECONDARY_PREFIX + SECONDARY_SECOND_FIELD;
    public static final String SECONDARY_PREFIXED_FOURTH_FIELD = SECONDARY_PREFIX + SECONDARY_FOURTH_FIELD;
    public static final String SECONDARY_PREFIXED_SIXTH_FIELD = SECONDARY_PREFIX + SECONDARY_SIXTH_FIELD;
    public static final String SECONDARY_PREFIXED_PRIMARY_FIELD = SECONDARY_PREFIX + PRIMARY_FIRST_FIELD;
    public static final String SINGLE_FIELD_TEMPLATE = new String(new byte[]{});
    public static final String DOUBLE_FIELD_TEMPLATE = new String(new byte[]{});
    public static final String FIRST_EXTRA_TEXT = new String(new byte[]{});
    public static final String V_PREFIX = new String(new byte[]{86, 45});
    public static final String SECOND_EXTRA_TEXT = new String(new byte[]{});
    public static final String THIRD_EXTRA_TEXT = new String(new byte[]{});
    public static final String FOURTH_EXTRA_TEXT = new String(new byte[]{});
    public static final String PRIMARY_FORMATTED = String.format(new String(new byte[]{}), PRIMARY_NAME, ID,
            PRIMARY_FIRST_FIELD, PRIMARY_SECOND_FIELD, PRIMARY_THIRD_FIELD,
            COMMON_FIRST_FIELD, COMMON_SECOND_FIELD, COMMON_THIRD_FIELD);
    public static final String PRIMARY_FIRST_FIELD_FORMATTED = String.format(SINGLE_FIELD_TEMPLATE,
            PRIMARY_PREFIXED_FIRST_FIELD, PRIMARY_NAME, PRIMARY_FIRST_FIELD);
    public static final String SECONDARY_FORMATTED = String.format(new String(new byte[]{}), SECONDARY_NAME, ID,
            SECONDARY_FIRST_FIELD, SECONDARY_SECOND_FIELD, SECONDARY_THIRD_FIELD, SECONDARY_FOURTH_FIELD,
            SECONDARY_FIFTH_FIELD, SECONDARY_SIXTH_FIELD, SECONDARY_SEVENTH_FIELD, SECONDARY_EIGHTH_FIELD,
            SECONDARY_NINTH_FIELD, COMMON_FIRST_FIELD, COMMON_SECOND_FIELD, COMMON_THIRD_FIELD);
    public static final String SECONDARY_SECOND_FIELD_FORMATTED = String.format(SINGLE_FIELD_TEMPLATE,
            SECONDARY_PREFIXED_SECOND_FIELD, SECONDARY_NAME, SECONDARY_SECOND_FIELD);
    public static final String SECONDARY_FOURTH_FIELD_FORMATTED = String.format(SINGLE_FIELD_TEMPLATE,
            SECONDARY_PREFIXED_FOURTH_FIELD, SECONDARY_NAME, SECONDARY_FOURTH_FIELD);
    public static final String SECONDARY_SIXTH_FIELD_FORMATTED = String.format(SINGLE_FIELD_TEMPLATE,
            SECONDARY_PREFIXED_SIXTH_FIELD, SECONDARY_NAME, SECONDARY_SIXTH_FIELD);
    public static final String SECONDARY_COMBINED_FORMATTED = String.format(DOUBLE_FIELD_TEMPLATE,
            SECONDARY_PREFIXED_PRIMARY_FIELD, SECONDARY_NAME, SECONDARY_SECOND_FIELD, SECONDARY_FIFTH_FIELD);
}
