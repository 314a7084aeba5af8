/*
 * Sizable for int arrays: getSizeOf counts elements, not bytes, newArray allocates zero-filled
 * arrays, and getSize returns 4, the byte width of an int.
 */
package com.jallalor.jizhang.mymoney;

public final class IntegerArrayPool implements Sizable<int[]> {
    @Override
    public int getSizeOf(int[] array) {
        return array.length;
    }

    @Override
    public int[] newArray(int length) {
        return new int[length];
    }

    @Override
    public int getSize() {
        return 4;
    }

    @Override
    public String getTag() {
        return "IntegerArrayPool";
    }
}
