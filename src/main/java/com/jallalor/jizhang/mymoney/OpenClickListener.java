/*
 * Click handler that calls BillSummaryView.openMonthBill for its owner with the fixed argument 2.
 */
package com.jallalor.jizhang.mymoney;

import android.view.View;

public class OpenClickListener implements View.OnClickListener {
    public final BillSummaryView owner;

    public OpenClickListener(BillSummaryView billSummaryView) {
        this.owner = billSummaryView;
    }

    @Override
    public void onClick(View view) {
        BillSummaryView.openMonthBill(this.owner, 2);
    }
}
