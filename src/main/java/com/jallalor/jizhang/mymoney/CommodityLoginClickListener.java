package com.jallalor.jizhang.mymoney;

import android.content.Intent;
import android.view.View;

import com.jallalor.jizhang.mymoney.ui.ac.LoginNewActivity;

/**
 * The button of the detail page's "log in first" dialog: closes the dialog and opens the login
 * screen for request 35, which CommodityDetailActivity.onActivityResult reads.
 */
public class CommodityLoginClickListener implements View.OnClickListener {
    public final CommodityDetailPresenter owner;

    public CommodityLoginClickListener(CommodityDetailPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        UiHelper.dismissDialog(owner.dialogHolder);
        Intent intent = new Intent(owner.activity, LoginNewActivity.class);
        intent.putExtra(Constants.EXTRA_TYPE, 5);
        owner.activity.startActivityForResult(intent, 35);
    }
}
