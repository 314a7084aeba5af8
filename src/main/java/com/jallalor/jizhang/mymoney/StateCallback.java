/*
 * AdSlotLoader's paused-state hooks: canShow calls onShow, startLoad calls onDismiss.
 */
package com.jallalor.jizhang.mymoney;

public interface StateCallback {

    void onShow();

    void onDismiss();
}
