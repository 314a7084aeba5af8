package com.jallalor.jizhang.mymoney;

import android.content.Intent;
import android.view.View;

import com.jallalor.jizhang.mymoney.ui.ac.BKeepingActivity;

/**
 * The category icon and name of the bill detail screen: the bill keeping screen opens on the bill's
 * type with the bill (request 2), whose saved bill the detail then hands back.
 */
public class CategoryEditClickListener implements View.OnClickListener {
    public final BillEditActivity owner;

    public CategoryEditClickListener(BillEditActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.billItem == null || owner.billItem.bill == null) {
            return;
        }
        Intent intent = new Intent(owner.activity, BKeepingActivity.class);
        intent.putExtra(Constants.EXTRA_TYPE, owner.billItem.bill.getType());
        intent.putExtra(Constants.EXTRA_BILL_BEAN, owner.billItem);
        owner.activity.startActivityForResult(intent, 2);
    }
}
