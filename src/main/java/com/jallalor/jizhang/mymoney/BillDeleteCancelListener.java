package com.jallalor.jizhang.mymoney;

import android.view.View;

/**
 * The cancel button of the bill detail's delete dialog (cg): closes it.
 */
public class BillDeleteCancelListener implements View.OnClickListener {
    public final BillEditActivity owner;

    public BillDeleteCancelListener(BillEditActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        UiHelper.dismissDialog(owner.helper);
    }
}
