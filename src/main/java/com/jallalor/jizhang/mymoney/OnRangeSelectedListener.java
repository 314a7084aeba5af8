/*
 * Callback receiving one chosen year, month and day.
 */
package com.jallalor.jizhang.mymoney;

public interface OnRangeSelectedListener {
  void onRangeSelected(int year, int month, int day);
}
