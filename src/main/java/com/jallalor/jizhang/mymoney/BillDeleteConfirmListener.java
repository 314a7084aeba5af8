package com.jallalor.jizhang.mymoney;

import android.view.View;

import com.jallalor.jizhang.mymoney.enti.BillBean;

/**
 * The delete button of the bill detail's delete dialog (cg): the bill is marked deleted (status 1)
 * in its local row and on the server, as an update, and goes back with type 2 (deleted), which the
 * home list takes out of its rows and sums.
 */
public class BillDeleteConfirmListener implements View.OnClickListener {
    public final BillEditActivity owner;

    public BillDeleteConfirmListener(BillEditActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        final BillEditActivity o = owner;
        UiHelper.dismissDialog(o.helper);
        if (o.billItem == null || o.billItem.bill == null) {
            return;
        }
        BillBean bill = o.billItem.bill;
        bill.setDel(1);
        new BillDataSourceImpl(o.appContext).updateBill(bill, new BillLoadCallback(o) {
            @Override
            public void onSuccess(Object data, Object[] extras) {
                o.selectedType = 2;
                o.finishWithResult(true);
                CollectionUtil.finishActivity(o.activity);
            }
        });
    }
}
