/*
 * Fixed list of four integer error codes, shared as one array.
 */
package com.jallalor.jizhang.mymoney;

public class ErrorCodes {
    public static final int[] codes = {101000, 101010, 101011, 101012};
}
