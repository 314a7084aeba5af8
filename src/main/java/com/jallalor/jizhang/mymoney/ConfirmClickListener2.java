package com.jallalor.jizhang.mymoney;

import android.view.View;

public class ConfirmClickListener2 implements View.OnClickListener {
    public final HomeBillController owner;

    public ConfirmClickListener2(HomeBillController owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        HomeBillController owner = this.owner;
        // While the owner is not ready, only its error message is toasted. Otherwise the expense
        // text opens the month bill of expense bills (type 1).
        if (!owner.isReady) {
            CollectionUtil.showToast(owner.context, owner.errorMessage);
        } else {
            String text = AppUtils.trimmedText(owner.expenseText);
            HomeBillController.openSpecMonthBill(this.owner, text, 1);
        }
    }
}
