package com.jallalor.jizhang.mymoney;

import android.view.View;

import com.jallalor.jizhang.mymoney.gu.BillCategorySetAdapter;

/**
 * A tap on a category row: the adapter's listener gets the position.
 */
public class CategorySetItemClickListener implements View.OnClickListener {
    public final BillCategorySetAdapter adapter;
    public final int position;

    public CategorySetItemClickListener(BillCategorySetAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.itemListener.onItemSelected(position);
    }
}
