/*
 * Callback that receives the int value of a chosen item.
 */
package com.jallalor.jizhang.mymoney;

public interface ItemSelectionListener {
    void onItemSelected(final int item);
}
