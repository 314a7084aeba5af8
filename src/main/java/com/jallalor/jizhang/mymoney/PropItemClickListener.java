/*
 * Forwards a click on a list row to the adapter's itemClickCallback, passing the position that was
 * stored when this listener was created for that row.
 */
package com.jallalor.jizhang.mymoney;

import android.view.View;

import com.jallalor.jizhang.mymoney.gu.PropListAdapter;

public class PropItemClickListener implements View.OnClickListener {

    public final PropListAdapter adapter;
    public final int position;

    public PropItemClickListener(PropListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.itemClickCallback.onItemSelected(position);
    }

}
