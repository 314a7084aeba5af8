package com.jallalor.jizhang.mymoney;

import android.view.View;

import com.jallalor.jizhang.mymoney.ui.ac.AddressListActivity;

/**
 * The cancel button of the address list's delete dialog: closes the dialog.
 */
public class AddressClickListener implements View.OnClickListener {
    public final AddressListActivity activity;

    public AddressClickListener(AddressListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        UiHelper.dismissDialog(activity.dialog);
    }
}
