package com.jallalor.jizhang.mymoney;

import android.view.View;

import com.jallalor.jizhang.mymoney.enti.BillBean;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * The delete button of the bill detail's delete dialog (cg): removes the local row and returns
 * the bill with type 2 (deleted), which the home list takes out of its rows and sums.
 */
public class BillDeleteConfirmListener implements View.OnClickListener {
    public final BillEditActivity owner;

    public BillDeleteConfirmListener(BillEditActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        BillEditActivity o = owner;
        UiHelper.dismissDialog(o.helper);
        if (o.billItem == null || o.billItem.bill == null) {
            return;
        }
        BillBean bill = o.billItem.bill;
        BillDataSourceImpl source = new BillDataSourceImpl(o.appContext);
        if (android.text.TextUtils.isEmpty(bill.getUserId())) {
            bill.setUserId(source.primaryValue);
        }
        SQLiteDatabase db = source.database.database;
        Object[] selection = AppUtils2.billSelection(bill);
        if (db != null && selection != null) {
            SqlCipherHelper.deleteRows(db, BillColumns.TABLE_BILL, (String[]) selection[0], (String[]) selection[1]);
        }
        o.selectedType = 2;
        o.finishWithResult(true);
        CollectionUtil.finishActivity(o.activity);
    }
}
