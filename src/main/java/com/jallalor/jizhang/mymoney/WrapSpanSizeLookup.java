/*
 * Grid span lookup for a WrapRecyclerAdapter. Header and footer positions take the full span count
 * so they fill a whole row, and every other item takes one span. Example: with 3 spans, a header
 * spans 3.
 */
package com.jallalor.jizhang.mymoney;

import androidx.recyclerview.widget.GridLayoutManager;

import com.talnevo.recycler.ap.WrapRecyclerAdapter;

public class WrapSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    public final WrapRecyclerAdapter adapter;

    public final GridLayoutManager layoutManager;

    public WrapSpanSizeLookup(WrapRecyclerAdapter adapter, GridLayoutManager gridLayoutManager) {
        this.adapter = adapter;
        this.layoutManager = gridLayoutManager;
    }

    @Override
    public int getSpanSize(int i) {
        return (this.adapter.isHeaderPosition(i) || this.adapter.isFooterPosition(i)) ? this.layoutManager.getSpanCount() : 1;
    }
}
