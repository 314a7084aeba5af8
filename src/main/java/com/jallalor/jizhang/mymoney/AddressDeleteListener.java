package com.jallalor.jizhang.mymoney;

import android.view.View;

import com.jallalor.jizhang.mymoney.gu.AppAddrListAdapter;

/**
 * A tap on one address row of AppAddrListAdapter, passed on as the row's position to the
 * adapter's deleteListener.
 */
public class AddressDeleteListener implements View.OnClickListener {
    public final AppAddrListAdapter adapter;
    public final int position;

    public AddressDeleteListener(AppAddrListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.deleteListener.onItemSelected(position);
    }
}
