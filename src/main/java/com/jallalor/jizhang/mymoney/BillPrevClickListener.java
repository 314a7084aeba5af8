/*
 * Steps the year statement one year back by showing accountId minus one, since accountId holds the
 * displayed year.
 */
package com.jallalor.jizhang.mymoney;

import android.view.View;

/** The year statement's previous-year arrow. */
public class BillPrevClickListener implements View.OnClickListener {
    public final TotalBillView owner;

    public BillPrevClickListener(TotalBillView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.showYear(owner.accountId - 1);
    }
}
