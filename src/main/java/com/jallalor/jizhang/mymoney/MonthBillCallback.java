package com.jallalor.jizhang.mymoney;

/**
 * The monthly totals asked for by the period summary; handled as the daily ones.
 */
public class MonthBillCallback extends DailyBillCallback {
    public MonthBillCallback(BillSummaryView owner) {
        super(owner);
    }
}
