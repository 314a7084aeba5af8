package com.jallalor.jizhang.mymoney;

/**
 * A tap on one item of a list, given the item itself.
 */
public interface ActionCallback {
    void onItemClick(Object item);
}
