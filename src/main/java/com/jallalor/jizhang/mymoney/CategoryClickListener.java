/*
 * Click handler bound to one adapter position that passes that position to the adapter's item
 * listener.
 */
package com.jallalor.jizhang.mymoney;

import android.view.View;

import com.jallalor.jizhang.mymoney.gu.BillCategoryAdapter;

public class CategoryClickListener implements View.OnClickListener {
    public final BillCategoryAdapter adapter;
    public final int position;

    public CategoryClickListener(BillCategoryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The position is fixed when the listener is built, and itemListener must be set before a
        // click arrives.
        adapter.itemListener.onItemSelected(position);
    }
}
