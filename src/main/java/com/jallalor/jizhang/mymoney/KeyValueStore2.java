/*
 * Interface for a store that puts values, gets them by size and type, and supports clear and
 * remove by number.
 */
package com.jallalor.jizhang.mymoney;

public interface KeyValueStore2 {

    void clear();

    <T> void put(T array);

    <T> T get(int size, Class<T> type);

    <T> T getOrNull(int size, Class<T> type);

    void remove(int number);

}
