/*
 * Two bill action names and one user path, kept as strings.
 */
package com.jallalor.jizhang.mymoney;

public class ApiPaths {

    public static final String ADD_BILL = "addBill";
    public static final String UPDATE_BILL = "updateBill";
    public static final String userPath = "/userpath";
}
