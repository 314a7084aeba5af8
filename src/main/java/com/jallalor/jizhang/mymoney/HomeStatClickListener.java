package com.jallalor.jizhang.mymoney;

import android.view.View;

/**
 * The totals of the home header: opens the month's list of the other bill type, as the chart
 * area (ConfirmClickListener2) does for type 2.
 */
public class HomeStatClickListener implements View.OnClickListener {
    public final HomeBillController owner;

    public HomeStatClickListener(HomeBillController owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (!owner.isReady) {
            CollectionUtil.showToast(owner.context, owner.errorMessage);
        } else {
            HomeBillController.openSpecMonthBill(owner, AppUtils.trimmedText(owner.incomeText), 1);
        }
    }
}
