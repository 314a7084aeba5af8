/*
 * Holds a debug switch taken from BuildFlags and a mutable zero-amount string.
 */
package com.jallalor.jizhang.mymoney;

public class AppConstants2 {
    public static final boolean DEBUG_MODE = BuildFlags.FLAG_DISABLED;
    public static String ZERO_AMOUNT = "0.0";
}
