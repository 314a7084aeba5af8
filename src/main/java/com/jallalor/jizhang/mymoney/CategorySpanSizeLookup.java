/*
 * Supplies per-position span widths to a GridLayoutManager by reading each CategoryBean from the
 * presenter's categoryAdapter.
 */
package com.jallalor.jizhang.mymoney;

import androidx.recyclerview.widget.GridLayoutManager;

import com.jallalor.jizhang.mymoney.enti.CategoryBean;

/**
 * RecyclerView Span Size 查询器
 * 满足样式条件的项横向占满整行，其余项占一列
 */
public class CategorySpanSizeLookup extends GridLayoutManager.SpanSizeLookup
{
	public final CategorySelectPresenter adapter;
	public final GridLayoutManager layoutManager;

	public CategorySpanSizeLookup(CategorySelectPresenter adapter,
		GridLayoutManager layoutManager)
	{
		this.adapter = adapter;
		this.layoutManager = layoutManager;
	}

	@Override
	public int getSpanSize(int position)
	{
		CategoryBean bean = (CategoryBean) adapter.categoryAdapter.getItem(position);
		// A missing item gets a span of 0, not 1.
		if (bean == null)
		{
			return 0;
		}
		return BillTypeUtils.isSecondaryFlag(bean.getStyle())
			? layoutManager.getSpanCount() : 1;
	}
}
