package com.jallalor.jizhang.mymoney;

import android.view.View;

import com.jallalor.jizhang.mymoney.gu.AppAddrListAdapter;

/**
 * A tap on one address row of AppAddrListAdapter, passed on as the row's position to the
 * adapter's itemClickListener.
 */
public class AddressItemClickListener implements View.OnClickListener {
    public final AppAddrListAdapter adapter;
    public final int position;

    public AddressItemClickListener(AppAddrListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.itemClickListener.onItemSelected(position);
    }
}
