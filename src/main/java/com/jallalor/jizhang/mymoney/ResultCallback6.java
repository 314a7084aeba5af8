package com.jallalor.jizhang.mymoney;

/**
 * Single-method callback that receives one result of type T.
 */
public interface ResultCallback6<T> {
    void onResult(T result);
}
