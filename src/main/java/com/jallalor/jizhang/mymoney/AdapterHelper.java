package com.jallalor.jizhang.mymoney;

/**
 * Row layouts of the home bill list: a date header for type 0, a bill for type 1.
 */
public class AdapterHelper implements ItemLayoutProvider {

    @Override
    public int getItemLayout(Object item, int position) {
        BillBeanHolder holder = (BillBeanHolder) item;
        if (holder != null && BillTypeUtils.isOne(holder.type)) {
            return R.layout.bills_home_bill;
        }
        return R.layout.bills_home_day;
    }
}
