/*
 * Stand-in for the WheelView library's selection listener (library not served), shaped after the
 * app's listeners (ResultCallback9.onCode): told the new position when a wheel comes to rest on
 * another item.
 */
package com.contrarywind.listener;

public interface OnItemSelectedListener {
    void onCode(int index);
}
