/*
 * Picks the row layout for a list item: dh for holders whose type is type one, df for any other
 * holder, and -1 for a null item.
 */
package com.jallalor.jizhang.mymoney;

public class BillItemLayoutResolver implements ItemLayoutProvider {

    @Override
    public int getItemLayout(Object obj, int position) {
        BillBeanHolder billBeanHolder = (BillBeanHolder) obj;
        if (billBeanHolder == null) {
            return -1;
        }
        return ResultChecker.isTypeOne(billBeanHolder.type) ? R.layout.dh : R.layout.df;
    }
}
