/*
 * Marker interface with no members; EMPTY is its one shared anonymous instance.
 */
package com.jallalor.jizhang.mymoney;

public interface Empty {
    Empty EMPTY = new Empty() {
    };
}
