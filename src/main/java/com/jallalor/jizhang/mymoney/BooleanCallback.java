/*
 * Single-method callback that maps a boolean to a boolean result.
 */
package com.jallalor.jizhang.mymoney;

public interface BooleanCallback {
    boolean apply(boolean value);
}
