package com.jallalor.jizhang.mymoney;

import android.view.View;

import com.jallalor.jizhang.mymoney.gu.MallListAdapter;

/**
 * A tap on a goods card: the adapter's listener gets the position.
 */
public class MallListClickListener implements View.OnClickListener {
    public final MallListAdapter adapter;
    public final int position;

    public MallListClickListener(MallListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.clickListener.onItemSelected(position);
    }
}
