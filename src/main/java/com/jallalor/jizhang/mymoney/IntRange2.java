/*
 * Exposes an inclusive integer range to a wheel picker: getCount is end - start + 1, and getItem
 * maps position p to start + p, or 0 when p is out of range.
 */
package com.jallalor.jizhang.mymoney;

import com.contrarywind.adapter.WheelAdapter;

/**
 * Represents range of integers, from <code>start</code> (inclusive) to <code>end</code> (inclusive).
 */
public class IntRange2 implements WheelAdapter {
    public int start, end;

    public IntRange2(int start, int end) {
        this.start = start;
        this.end = end;
    }

    @Override
    public int getCount() {
        return end - start + 1;
    }

    @Override
    public Object getItem(int position) {
        if (position < 0 || position >= getCount())
            return 0;
        return start + position;
    }
}
