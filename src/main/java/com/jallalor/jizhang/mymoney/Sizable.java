/*
 * Reports sizes, creates a T of a given length, and names a tag.
 */
package com.jallalor.jizhang.mymoney;

public interface Sizable<T> {
    int getSize();

    /**
     * @param size 为T数组的长度
     */
    T newArray(int size);

    int getSizeOf(T object);

    String getTag();
}
