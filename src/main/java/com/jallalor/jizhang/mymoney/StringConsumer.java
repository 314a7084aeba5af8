package com.jallalor.jizhang.mymoney;

/**
 * Takes one value, such as the points a sign-in gave.
 */
public interface StringConsumer<T> {
    void accept(T value);
}
