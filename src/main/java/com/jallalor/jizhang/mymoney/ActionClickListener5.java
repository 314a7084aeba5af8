/*
 * Handles a tap on the commodity detail order action. Nothing happens while the presenter has no
 * commodity. The preference store is created on first use and kept on the presenter. A logged-in
 * user goes through the permission check with an OrderSubmitAction; anyone else gets the
 * presenter's dialog, whose action is a CommodityLoginClickListener.
 */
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
        if (helper.commodity == null) {
            return;
        }
        if (helper.preferenceStore == null) {
            // The store is fetched once and cached on the presenter, so later taps reuse it
            // instead of looking it up again.
            helper.preferenceStore = PreferenceStore.getInstance(helper.context);
        }
        if (ErrorHandler.isLoggedIn(helper.preferenceStore)) {
            PermissionHelper subscription = helper.subscription;
            if (subscription == null) {
                return;
            }
            subscription.checkPermissions(new OrderSubmitAction(helper));
        } else {
            CommodityLoginClickListener listener = new CommodityLoginClickListener(helper);
            helper.showDialog(helper.closedText, helper.pendingText, helper.noticeText, listener);
        }
    }
}
