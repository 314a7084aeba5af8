package com.jallalor.jizhang.mymoney;

import android.view.View;

/**
 * The income total of the home header: opens the month's list of income bills (type 2), as the
 * expense total (ConfirmClickListener2) does for type 1.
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
            HomeBillController.openSpecMonthBill(owner, AppUtils.trimmedText(owner.incomeText), 2);
        }
    }
}
