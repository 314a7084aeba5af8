/*
 * Stand-in for the WheelView library's adapter type (library not served): how many items a wheel
 * has and the item at a position; the wheel shows each item's toString().
 */
package com.contrarywind.adapter;

public interface WheelAdapter {
    int getCount();

    Object getItem(int index);
}
