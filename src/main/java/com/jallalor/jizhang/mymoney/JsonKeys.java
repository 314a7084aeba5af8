package com.jallalor.jizhang.mymoney;

/**
 * Keys of the mall and task answers' data.
 */
public class JsonKeys {
    public static final String MALL_LIST = "mallList";
    public static final String PAGE_COUNT = "pageCount";
    public static final String OPEN_SALE = "openSale";
    public static final String SEARCH_LIST = "taskList";
}
