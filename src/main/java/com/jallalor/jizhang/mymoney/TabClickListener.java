/*
 * Click handler that opens the month bill view of its BillSummaryView with argument 1.
 */
package com.jallalor.jizhang.mymoney;

import android.view.View;

public class TabClickListener implements View.OnClickListener {
    public final BillSummaryView tabHolder;

    public TabClickListener(BillSummaryView tabHolder) {
        this.tabHolder = tabHolder;
    }

    @Override
    public void onClick(View v) {
        BillSummaryView.openMonthBill(this.tabHolder, 1);
    }
}
