/*
 * Click handler for one category row: it reports the row's position to the adapter's listener,
 * records it as the selected index and redraws the list.
 */
package com.jallalor.jizhang.mymoney;

import android.view.View;

import com.jallalor.jizhang.mymoney.gu.MallCategoryAdapter;

public class CategoryClickListener2 implements View.OnClickListener {

    public final MallCategoryAdapter adapter;
    public final int position;

    public CategoryClickListener2(
      MallCategoryAdapter mallCategoryAdapter, int position) {
        this.adapter = mallCategoryAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View item) {
        // The listener runs before selectedIndex changes, so the adapter still holds the previous
        // selection during that callback.
        adapter.clickListener.onItemSelected(position);
        adapter.selectedIndex = position;
        adapter.notifyDataSetChanged();
    }

}
