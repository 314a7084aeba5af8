/*
 * Callback interface with one method, onRefresh, which takes no arguments and returns nothing.
 */
package com.jallalor.jizhang.mymoney;

public interface RefreshListener2 {
    void onRefresh();
}
