/*
 * Result and failure codes are kept as strings, so callers compare them as text, not as numbers.
 * SEPARATOR is a colon, not a code.
 */
package com.jallalor.jizhang.mymoney;

public class ResponseCodes {

    public static final String CODE_ACTION_REQUIRED = "5004";
    public static final String CODE_NOT_ON_SALE = "5001";
    public static final String CODE_RETRYABLE = "5003";
    public static final String CODE_SOLD_OUT = "5002";
    public static final String EMPTY_DATA = "1";
    public static final String ERROR = "3";
    public static final String FAILED = "2";
    public static final String PARSE_FAILED = "4";
    public static final String SEPARATOR = ":";
}
