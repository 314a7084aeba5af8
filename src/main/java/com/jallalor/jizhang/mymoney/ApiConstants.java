/*
 * String constants for requests. Values that start with a slash are URL paths. The rest are key or
 * parameter names, such as page, size, start and end. ApiClient takes its own page and size keys
 * from Constants, not from here.
 */
package com.jallalor.jizhang.mymoney;

public class ApiConstants {

    public static final String ADDRESS_QUERY_PATH = "/address/query";
    public static final String KEY_END = "end";
    public static final String KEY_EXTRA = "extra";
    public static final String KEY_ID = "id";
    public static final String KEY_LIST_ID = "listId";
    public static final String KEY_PAGE = "page";
    public static final String KEY_SHIPPING_METHOD = "shippingMethod";
    public static final String KEY_SIZE = "size";
    public static final String KEY_START = "start";
    public static final String PARAM_ADDRESS = "paramAddress";
    public static final String PATH_COMMODITY_BY_ID = "/commodity/by/id";
    public static final String PATH_EXTRA = "/path/extra";
    public static final String PATH_EXTRA_COMMODITY = "/extra/commodity";
    public static final String PATH_FILTERED_PAGE = "/filtered/page";
    public static final String PATH_INFO = "/info";
    public static final String PATH_PAGE = "/page";
    public static final String PATH_SUBMIT_COMMODITY = "/submit/commodity";
    public static final String PATH_USER_INFO = "/path/user/info";
}
