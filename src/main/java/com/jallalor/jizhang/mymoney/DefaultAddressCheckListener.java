/*
 * Click handler for a row's default-address checkbox in AppAddrListAdapter. It writes the checkbox
 * state into the row's AddressBean and, when a row is checked, clears the default flag of the row
 * at adapter.checkedPosition and moves checkedPosition to this row. It reports to
 * adapter.selectCallback whether the choice differs from the starting state, and always refreshes
 * the whole list afterwards.
 */
package com.jallalor.jizhang.mymoney;

import android.view.View;
import android.widget.CheckBox;

import com.jallalor.jizhang.mymoney.enti.AddressBean;
import com.jallalor.jizhang.mymoney.gu.AppAddrListAdapter;

public class DefaultAddressCheckListener implements View.OnClickListener {
    public final AppAddrListAdapter adapter;
    public final CheckBox checkBox;
    public final int position;
    public final AddressBean address;

    public DefaultAddressCheckListener(AppAddrListAdapter adapter, CheckBox checkBox, int position, AddressBean address) {
        this.adapter = adapter;
        this.checkBox = checkBox;
        this.position = position;
        this.address = address;
    }

    @Override
    public void onClick(View v) {
        // 1 marks the address as default, 0 clears it; the bean is updated before any adapter
        // bookkeeping.
        int flag = this.checkBox.isChecked() ? 1 : 0;
        AppAddrListAdapter adapter = this.adapter;
        int position = this.position;
        AddressBean address = this.address;
        address.setDefault(flag);
        // 列表初始时没有默认地址
        boolean noDefault = adapter.defaultPosition == -1;
        if (flag != 0) {
            if (noDefault) {
                // With no initial default, "changed" compares against the previously checked row,
                // and the callback fires before checkedPosition moves.
                boolean changed = adapter.checkedPosition != position;
                CalendarDayCallback<Boolean> listener = adapter.selectCallback;
                if (listener != null) {
                    listener.onItemClick(position, new Boolean[]{changed});
                }
                AddressBean item = (AddressBean) adapter.getItem(adapter.checkedPosition);
                if (item != null && adapter.checkedPosition != position) {
                    item.setDefault(0);
                }
                adapter.checkedPosition = position;
            } else if (adapter.defaultPosition >= 0) {
                AddressBean item = (AddressBean) adapter.getItem(adapter.checkedPosition);
                if (item != null && adapter.checkedPosition != position) {
                    item.setDefault(0);
                }
                adapter.checkedPosition = position;
                // Compared against the initial default. For example, with defaultPosition 2,
                // checking row 5 reports true and checking row 2 again reports false.
                boolean changed = position != adapter.defaultPosition;
                CalendarDayCallback<Boolean> listener = adapter.selectCallback;
                if (listener != null) {
                    listener.onItemClick(position, new Boolean[]{changed});
                }
            }
        } else if (!noDefault && adapter.defaultPosition >= 0 && adapter.defaultPosition == position) {
            CalendarDayCallback<Boolean> listener = adapter.selectCallback;
            if (listener != null) {
                listener.onItemClick(position, new Boolean[]{true});
            }
        }
        // A full refresh is needed because another row's default flag may have been cleared.
        adapter.notifyDataSetChanged();
    }
}
