/*
 * Row-click handler for a picker. It takes the string at the clicked row, shows it as the panel's
 * category and, if a pending record exists under a different name, calls resetToEquals on the
 * panel.
 */
package com.jallalor.jizhang.mymoney;

import android.text.TextUtils;
import android.view.View;

import java.util.List;

public class PickerItemListener implements OnRowClickListener {

    public final AmountInputPanel host;
    public final List items;

    public PickerItemListener(
      AmountInputPanel panel, List list) {
        host = panel;
        items = list;
    }

    @Override
    public void onRowClick(int j, int k, int i, View view) {
        // Only the first index j is used; k, i and the view are ignored, and a null list or a row
        // past the end is ignored.
        if (items == null || j >= items.size()) {
            return;
        }
        String newCategory = (String) items.get(j);
        host.categoryText.setText(newCategory);
        // TextUtils.equals treats two nulls as equal, so a null record name and a null category do
        // not trigger a reset.
        if (host.pendingRecord != null && !TextUtils
          .equals(host.pendingRecord.name, newCategory)) {
            host.resetToEquals();
        }
    }

}
