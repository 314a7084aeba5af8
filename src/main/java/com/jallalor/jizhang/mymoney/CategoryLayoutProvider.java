/*
 * Chooses the list item layout for a category. A null item gets -1, an item whose style
 * BillTypeUtils treats as first type gets layout db, and every other item gets da.
 */
package com.jallalor.jizhang.mymoney;

import com.jallalor.jizhang.mymoney.enti.CategoryBean;

public class CategoryLayoutProvider implements ItemLayoutProvider {
    @Override
    public int getItemLayout(Object item, int position) {
        // An item that is not a CategoryBean throws ClassCastException here, so only null reaches
        // the -1 return.
        CategoryBean categoryBean = (CategoryBean) item;
        if (categoryBean == null) {
            return -1;
        }

        int categoryType = categoryBean.getStyle();
        if (BillTypeUtils.isFirstType(categoryType)) {
            return R.layout.db;
        } else {
            return R.layout.da;
        }
    }
}
