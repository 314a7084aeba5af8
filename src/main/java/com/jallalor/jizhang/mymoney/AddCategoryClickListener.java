package com.jallalor.jizhang.mymoney;

import android.view.View;

import com.jallalor.jizhang.mymoney.gu.AddCategoryAdapter;

/**
 * A tap on a category icon: the adapter's listener gets the position.
 */
public class AddCategoryClickListener implements View.OnClickListener {
    public final AddCategoryAdapter adapter;
    public final int position;

    public AddCategoryClickListener(AddCategoryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.clickListener.onItemSelected(position);
    }
}
