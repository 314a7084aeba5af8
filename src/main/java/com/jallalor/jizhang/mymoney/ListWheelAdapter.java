/*
 * Feeds a picker wheel from a plain list, putting up with a null list and with out-of-range
 * indexes.
 */
package com.jallalor.jizhang.mymoney;

import com.contrarywind.adapter.WheelAdapter;

import java.util.List;

/**
 * A picker wheel's items from a list.
 */
public class ListWheelAdapter<T> implements WheelAdapter {
    public List<T> items;

    public ListWheelAdapter(List<T> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int index) {
        // Out of range, for example index 3 of a 3-item list, yields an empty string instead of an
        // exception.
        return index >= 0 && index < getCount() ? items.get(index) : "";
    }
}
