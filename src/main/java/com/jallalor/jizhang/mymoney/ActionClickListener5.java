package com.jallalor.jizhang.mymoney;

import android.view.View;

public class ActionClickListener5 implements View.OnClickListener {

    public final CommodityDetailPresenter owner;

    public ActionClickListener5(CommodityDetailPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        CommodityDetailPresenter helper = this.owner;
        // Clicks are ignored until data is loaded.
        if (helper.currentData == null) {
            return;
        }
        if (helper.preferences == null) {
            // Preferences are fetched on the first click and kept.
            helper.preferences = PreferenceStore.getInstance(helper.context);
        }
        // When the check passes, the order is submitted through subscription, and nothing happens
        // without one. Otherwise the dialog is shown.
        if (ErrorHandler.isLoggedIn(helper.preferences)) {
            ActionRunner subscription = helper.subscription;
            if (subscription == null) {
                return;
            }
            subscription.run(new OrderSubmitAction(helper));
        } else {
            ButtonClickListener listener = new ButtonClickListener(helper);
            helper.showDialog(helper.dialogTitle, helper.dialogMessage, helper.dialogButton, listener);
        }
    }
}
