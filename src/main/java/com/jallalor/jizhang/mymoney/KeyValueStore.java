/*
 * Minimal contract for reading, writing and removing int values by string key.
 */
package com.jallalor.jizhang.mymoney;

public interface KeyValueStore {
    int getInt(String key);

    void putInt(String key, int value);

    void remove(String key);

}
