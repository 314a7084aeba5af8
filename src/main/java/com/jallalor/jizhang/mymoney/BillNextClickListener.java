/*
 * Steps the year statement one year forward by showing accountId plus one, since accountId holds
 * the displayed year.
 */
package com.jallalor.jizhang.mymoney;

import android.view.View;

/** The year statement's next-year arrow. */
public class BillNextClickListener implements View.OnClickListener {
    public final TotalBillView owner;

    public BillNextClickListener(TotalBillView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.showYear(owner.accountId + 1);
    }
}
