package com.jallalor.jizhang.mymoney;

/**
 * One row of the local totals (total per period) or ranking (total, bill count and category per
 * period) queries of AppUtils2.
 */
public class SummaryItem {
    public String total;
    public int period;
    public int categoryId;
    public int count;
    public int localCid;
    public int isCustom;
    // name of a custom category
    public String r1;

    public SummaryItem(String total, int period) {
        this.total = total;
        this.period = period;
    }

    public SummaryItem(String total, int period, int categoryId, int count) {
        this(total, period);
        this.categoryId = categoryId;
        this.count = count;
    }
}
