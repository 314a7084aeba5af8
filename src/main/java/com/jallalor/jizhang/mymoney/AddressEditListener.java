package com.jallalor.jizhang.mymoney;

import android.view.View;

import com.jallalor.jizhang.mymoney.gu.AppAddrListAdapter;

/**
 * A tap on one address row of AppAddrListAdapter, passed on as the row's position to the
 * adapter's editListener.
 */
public class AddressEditListener implements View.OnClickListener {
    public final AppAddrListAdapter adapter;
    public final int position;

    public AddressEditListener(AppAddrListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.editListener.onItemSelected(position);
    }
}
