/*
 * Generic supplier whose get returns a value of type T on demand.
 */
package com.jallalor.jizhang.mymoney;

public interface Provider2<T> {
    T get();
}
