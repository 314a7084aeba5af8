/*
 * Tells the goods grid how many columns each position spans. It reads the presenter's current
 * adapters on every call, so it follows changes to the list.
 */
package com.jallalor.jizhang.mymoney;

import androidx.recyclerview.widget.GridLayoutManager;

import com.jallalor.jizhang.mymoney.enti.CommodityBean;
import com.jallalor.jizhang.mymoney.gu.MallListWrapAdapter;

/**
 * The welfare goods grid: a goods card takes one column; the footer and a category heading take
 * the whole row.
 */
public class MallSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final WelfareFragmentPresenter presenter;
    public final GridLayoutManager manager;

    public MallSpanSizeLookup(WelfareFragmentPresenter presenter, GridLayoutManager manager) {
        this.presenter = presenter;
        this.manager = manager;
    }

    @Override
    public int getSpanSize(int position) {
        MallListWrapAdapter wrapAdapter = presenter.commodityWrapAdapter;
        // With no adapter yet, or at the last position (for example 9 of 10 items), the item spans
        // the full row.
        if (wrapAdapter == null || position >= wrapAdapter.getItemCount() - 1) {
            return manager.getSpanCount();
        }
        // The grid position is used unchanged as the index into the inner goods adapter; a null
        // item falls back to one column.
        CommodityBean bean = presenter.commodityAdapter == null ? null : presenter.commodityAdapter.getItem(position);
        return bean != null && BillTypeUtils.isZero(bean.getStyle()) ? manager.getSpanCount() : 1;
    }
}
