/*
 * Reports a tap on a ranking row to the adapter's clickListener, passing the row position fixed
 * when this listener was made.
 */
package com.jallalor.jizhang.mymoney;

import android.view.View;

import com.jallalor.jizhang.mymoney.gu.BillRankingAdapter;

public class BillRankingClickListener implements View.OnClickListener {
    public final BillRankingAdapter adapter;
    public final int position;

    public BillRankingClickListener(BillRankingAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.clickListener.onItemSelected(position);
    }
}
