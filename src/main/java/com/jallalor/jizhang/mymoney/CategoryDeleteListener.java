package com.jallalor.jizhang.mymoney;

import android.view.View;

import com.jallalor.jizhang.mymoney.gu.BillCategorySetAdapter;

/**
 * A tap on a category's delete button: the adapter's delete callback gets the position and the
 * category.
 */
public class CategoryDeleteListener implements View.OnClickListener {
    public final BillCategorySetAdapter adapter;
    public final int position;

    public CategoryDeleteListener(BillCategorySetAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        CategoryItem item = (CategoryItem) adapter.getItem(position);
        adapter.deleteCallback.onItemClick(position, item != null ? item.bean : null);
    }
}
