/*
 * Callback for a row click, given its section, row, item type and view.
 */
package com.jallalor.jizhang.mymoney;

import android.view.View;

public interface OnRowClickListener {
    void onRowClick(int section, int row, int itemType, View view);
}
